// Stand-in glue, no real library: the console's maid actions, done as a player does them in the game
// (spawn egg, handing items over, the task switch and the bauble slots of the maid's screen).
package standin.mods;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.inventory.handler.BaubleItemHandler;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class Maids {
    private Maids() {}

    /** A new maid owned by {@code owner}, standing at x y z, added to the level. */
    public static EntityMaid spawn(ServerLevel level, double x, double y, double z, Player owner) {
        EntityMaid maid = new EntityMaid(level);
        maid.setPos(x, y, z);
        maid.setOwnerUUID(owner.getUUID());
        level.addFreshEntity(maid);
        return maid;
    }

    /** The maids in the level, oldest first. */
    public static List<EntityMaid> all(ServerLevel level) {
        List<EntityMaid> out = new ArrayList<>();
        for (Entity e : level.getAllEntities()) if (e instanceof EntityMaid m && !m.isRemoved()) out.add(m);
        return out;
    }

    /** Puts the stack into her inventory (stacking first); returns what did not fit. */
    public static ItemStack give(EntityMaid maid, ItemStack stack) {
        return ItemHandlerHelper.insertItemStacked(maid.getAvailableInv(false), stack, false);
    }

    /** Sets her task by uid ("ns:path", or just the path when one task has it). */
    public static IMaidTask task(EntityMaid maid, String id) {
        IMaidTask task = TaskManager.findTask(new ResourceLocation(id.contains(":") ? id : "touhou_little_maid:" + id)).orElse(null);
        if (task == null && !id.contains(":")) {
            List<IMaidTask> byPath = TaskManager.getTaskIndex().stream().filter(t -> t.getUid().getPath().equals(id)).toList();
            if (byPath.size() == 1) task = byPath.get(0);
        }
        if (task == null) throw new IllegalArgumentException("Unknown maid task " + id + "; known: "
                + TaskManager.getTaskIndex().stream().map(t -> t.getUid().toString()).collect(Collectors.joining(", ")));
        maid.setTask(task);
        return task;
    }

    /** Puts the bauble into her first free bauble slot (its onPutOn runs); the slot, or -1 if not a bound bauble or no room. */
    public static int putOnBauble(EntityMaid maid, ItemStack stack) {
        BaubleItemHandler baubles = maid.getMaidBauble();
        if (!baubles.isItemValid(0, stack)) return -1;
        for (int i = 0; i < baubles.getSlots(); i++) {
            if (!baubles.getStackInSlot(i).isEmpty()) continue;
            baubles.setStackInSlot(i, stack);
            return i;
        }
        return -1;
    }

    /** Position, owner, task, hands, inventory, baubles, memories and running behaviours. */
    public static String info(EntityMaid maid) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("maid %s at %.2f %.2f %.2f (block %s), owner %s%n", maid.getUUID(), maid.getX(), maid.getY(), maid.getZ(),
                maid.blockPosition().toShortString(), maid.getOwnerUUID()));
        sb.append("task ").append(maid.getTask().getUid()).append('\n');
        sb.append("hands ").append(maid.getMainHandItem()).append(" | ").append(maid.getOffhandItem()).append('\n');
        sb.append("inventory").append(stacks(maid.getMaidInv())).append('\n');
        sb.append("baubles").append(stacks(maid.getMaidBauble())).append('\n');
        maid.getBrain().getMemories().forEach((type, value) -> sb.append("memory ").append(type).append(" = ").append(value).append('\n'));
        for (BehaviorControl<? super EntityMaid> b : maid.getBrain().getRunningBehaviors()) sb.append("running ").append(b.debugString()).append('\n');
        return sb.toString().stripTrailing();
    }

    private static String stacks(IItemHandler h) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < h.getSlots(); i++) if (!h.getStackInSlot(i).isEmpty()) sb.append(" [").append(i).append("] ").append(h.getStackInSlot(i));
        return sb.length() == 0 ? " (empty)" : sb.toString();
    }
}
