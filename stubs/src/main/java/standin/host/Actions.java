// Console host (a stand-in that plays the game's part): one player action per line, done the way the game does it
// (client side first where the game predicts, then the server), printing what the player would see.
package standin.host;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import standin.mods.Maids;
import org.lwjgl.glfw.GLFW;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Runs one console action per line against the host's server player, local player and open screen,
 * taking the same steps the game takes for that input, while it tries only the main hand and fires
 * none of Forge's interaction events (RightClickItem, RightClickBlock, BreakEvent,
 * ItemCraftedEvent) that the game posts for these inputs.
 */
final class Actions {
    /** A mistake in the action line: printed as "[error] ...", the host goes on. */
    static final class Problem extends RuntimeException {
        Problem(String message) { super(message); }
    }

    static final String HELP = """
            actions: /<command> | give <item> [count] [snbt] | inv | slot <0-8> | use | useon <x> <y> <z> [face]
              sneak on|off | setblock <x> <y> <z> <block> | break <x> <y> <z>
              screen | click <x> <y> [button] | drag <x> <y> [button] | release <x> <y> [button] | scroll <x> <y> <delta>
              type <text> | key <enter|escape|backspace|inventory|left|right|delete|home|end> | close
              slotclick <menuSlot> [quick|right] | craft <item|-> x9 | overlay [<x> <y> <z>]
              maid spawn <x> <y> <z> | maid give [<item> [count] [snbt]] | maid task <id> | maid bauble <item> [snbt] | maid info
              join <name> | as <name> [/<command>] | op <name> | tick [n] | save | quit | help""";

    private final Host host;
    private double mouseX, mouseY;
    private EntityMaid maid;

    Actions(Host host) {
        this.host = host;
    }

    void run(String line) {
        if (line.isEmpty() || line.startsWith("#")) return;
        if (line.startsWith("/")) {
            command(line.substring(1));
            return;
        }
        String[] w = line.split("\\s+");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).strip() : "";
        switch (w[0].toLowerCase(Locale.ROOT)) {
            case "help" -> host.emit(HELP);
            case "give" -> give(rest);
            case "inv" -> inv();
            case "slot" -> { inWorld(); slot(integer(w, 1)); }
            case "use" -> { inWorld(); use(); }
            case "useon" -> { inWorld(); useOn(pos(w, 1), w.length > 4 ? face(w[4]) : Direction.UP); }
            case "sneak" -> sneak(arg(w, 1).equals("on"));
            case "setblock" -> setBlock(pos(w, 1), arg(w, 4));
            case "break" -> { inWorld(); breakBlock(pos(w, 1)); }
            case "screen" -> printScreen();
            case "click" -> mouse(w, "click");
            case "drag" -> mouse(w, "drag");
            case "release" -> mouse(w, "release");
            case "scroll" -> scroll(dbl(w, 1), dbl(w, 2), dbl(w, 3));
            case "type" -> type(line.substring(Math.min(line.length(), 5)));
            case "key" -> key(arg(w, 1));
            case "close" -> close();
            case "slotclick" -> slotClick(integer(w, 1), w.length > 2 ? w[2] : "");
            case "craft" -> craft(w);
            case "overlay" -> overlay(w.length >= 4 ? pos(w, 1) : null);
            case "join" -> host.join(arg(w, 1), 0);
            case "as" -> {
                // `as <name> /<command>`: that player types a command at their own client; this client stays as it is.
                if (w.length > 2 && w[2].startsWith("/")) command(host.player(w[1]), rest.substring(w[1].length()).strip().substring(1));
                else host.switchTo(arg(w, 1));
            }
            case "op" -> host.op(arg(w, 1));
            case "maid" -> maid(w, line);
            case "tick" -> tick(w.length > 1 ? integer(w, 1) : 1);
            case "save" -> save();
            case "quit" -> host.stop();
            default -> throw new Problem("unknown action '" + w[0] + "' (help lists them)");
        }
    }

    /** As in the game, the world takes no clicks while a screen is open. */
    private void inWorld() {
        Screen s = Minecraft.getInstance().f_91080_;
        if (s != null) throw new Problem("a screen is open (" + s.getClass().getSimpleName() + "): close it first");
    }

    // ---------------------------------------------------------------- commands, items, inventory

    private void command(String command) {
        command(host.player(), command);
    }

    private void command(ServerPlayer p, String command) {
        if (p == null) throw new Problem("no such player (join it first)");
        int result = host.server().getCommands().performPrefixedCommand(p.createCommandSourceStack(), "/" + command);
        host.emit("[command] /" + command + " -> " + result);
    }

    private void give(String rest) {
        ItemStack stack = stack(rest);
        String shown = describe(stack);
        Inventory inv = host.player().getInventory();
        if (!inv.add(stack)) throw new Problem("inventory full");
        host.emit("[give] " + shown + " to " + host.currentName());
    }

    /** "<item> [count] [snbt]" as /give takes it. */
    private static ItemStack stack(String rest) {
        String[] parts = rest.split("\\s+", 2);
        if (parts[0].isEmpty()) throw new Problem("<item> [count] [snbt] expected");
        Item item = item(parts[0]);
        int count = 1;
        String snbt = parts.length > 1 ? parts[1].strip() : "";
        if (!snbt.isEmpty() && Character.isDigit(snbt.charAt(0))) {
            String[] c = snbt.split("\\s+", 2);
            count = Integer.parseInt(c[0]);
            snbt = c.length > 1 ? c[1].strip() : "";
        }
        ItemStack stack = new ItemStack(item, count);
        if (!snbt.isEmpty()) stack.m_41751_(snbt(snbt));
        return stack;
    }

    private void inv() {
        Inventory inv = host.player().getInventory();
        LocalPlayer local = host.localPlayer();
        Level clientLevel = Minecraft.getInstance().f_91073_;
        boolean any = false;
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = local != null ? local.getInventory().getItem(i) : inv.getItem(i);
            if (s.m_41619_()) continue;
            any = true;
            host.emit("  " + (i == inv.selected ? "*" : " ") + i + ": " + describe(s));
            List<Component> tooltip = new ArrayList<>();
            s.m_41720_().m_7373_(s, clientLevel, tooltip, TooltipFlag.NORMAL);
            for (Component c : tooltip) host.emit("        | " + c.getString());
        }
        if (!any) host.emit("  (empty inventory)");
        host.emit("  held slot " + inv.selected);
    }

    private void slot(int slot) {
        if (slot < 0 || slot > 8) throw new Problem("slot 0-8");
        // Only the server player's held slot is changed, so no carried-item packet is sent. The
        // game changes the client's slot and then tells the server.
        host.player().getInventory().selected = slot;
        host.emit("[slot] " + slot + ": " + describe(host.player().m_21205_()));
    }

    // ---------------------------------------------------------------- using items and blocks

    /** Right click in the air: client (prediction) first, then the server, as MultiPlayerGameMode/ServerPlayerGameMode. */
    private void use() {
        InteractionResult client = useItem(Minecraft.getInstance().f_91073_, host.localPlayer());
        InteractionResult server = useItem(host.player().serverLevel(), host.player());
        host.emit("[use] " + describe(host.player().m_21205_()) + " -> client " + client + ", server " + server);
    }

    /**
     * Unlike ServerPlayerGameMode.useItem, there is no spectator check and no item cooldown check
     * before the item is used. Only the main hand is tried, whereas the game's startUseItem moves
     * on to the off hand when the main hand passes.
     */
    private InteractionResult useItem(Level level, Player p) {
        if (p == null || level == null) return InteractionResult.PASS;
        InteractionHand hand = InteractionHand.MAIN_HAND;
        ItemStack stack = p.m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.m_41720_().m_7203_(level, p, hand);
        ItemStack after = r.getObject();
        if (after != stack || after.m_41619_()) p.setItemInHand(hand, after.m_41619_() ? ItemStack.EMPTY : after);
        return r.getResult();
    }

    /** Right click on a block face, then (if nothing took the click) in the air, as Minecraft.startUseItem does. */
    private void useOn(BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).add(face.getStepX() * .5, face.getStepY() * .5, face.getStepZ() * .5), face, pos, false);
        Minecraft.getInstance().f_91077_ = hit;
        InteractionResult client = useItemOn(Minecraft.getInstance().f_91073_, host.localPlayer(), hit);
        InteractionResult server = useItemOn(host.player().serverLevel(), host.player(), hit);
        host.emit("[useon] " + pos.toShortString() + " " + face.getName() + " -> client " + client + ", server " + server);
        // Minecraft.startUseItem: when the block click took nothing (client's answer), the held item is used in the air
        if (!client.consumesAction() && client != InteractionResult.FAIL && !host.player().m_21205_().m_41619_()) use();
    }

    /**
     * Only the main hand decides whether sneaking skips the block's own use. The game looks at
     * both hands, and in Forge at each held item's doesSneakBypassUse, and it skips the block
     * entirely for spectators, none of which happens here.
     */
    private InteractionResult useItemOn(Level level, Player p, BlockHitResult hit) {
        if (p == null || level == null) return InteractionResult.PASS;
        InteractionHand hand = InteractionHand.MAIN_HAND;
        ItemStack stack = p.m_21120_(hand);
        UseOnContext ctx = new UseOnContext(p, hand, hit);
        if (!stack.m_41619_()) {
            InteractionResult first = stack.m_41720_().onItemUseFirst(stack, ctx);
            if (first != InteractionResult.PASS) return first;
        }
        boolean holding = !p.m_21205_().m_41619_();
        if (!(p.m_36341_() && holding)) {
            BlockState state = level.m_8055_(hit.m_82425_());
            InteractionResult r = state.m_60734_().m_6227_(state, level, hit.m_82425_(), p, hand, hit);
            if (r.consumesAction()) return r;
        }
        if (stack.m_41619_()) return InteractionResult.PASS;
        return stack.m_41720_().m_6225_(ctx);
    }

    private void sneak(boolean on) {
        host.player().setShiftKeyDown(on);
        if (host.localPlayer() != null) host.localPlayer().setShiftKeyDown(on);
        Screen.setShiftDown(on);   // the same shift key: container clicks become quick moves
        host.emit("[sneak] " + (on ? "on" : "off"));
    }

    private void setBlock(BlockPos pos, String id) {
        ResourceLocation rl = id.contains(":") ? new ResourceLocation(id) : new ResourceLocation("minecraft", id);
        if (!id.contains(":") && !ForgeRegistries.BLOCKS.containsKey(rl)) rl = new ResourceLocation(Host.MOD_ID, id);
        if (!ForgeRegistries.BLOCKS.containsKey(rl)) throw new Problem("unknown block " + id);
        Block block = ForgeRegistries.BLOCKS.getValue(rl);
        host.player().serverLevel().setBlock(pos, block.defaultBlockState(), 3);
        host.emit("[setblock] " + pos.toShortString() + " = " + ForgeRegistries.BLOCKS.getKey(block));
    }

    private void breakBlock(BlockPos pos) {
        ServerLevel level = host.player().serverLevel();
        BlockState state = level.m_8055_(pos);
        // Level.destroyBlock drops the block's loot as if it had been broken with an empty hand.
        // The game breaks a block through ServerPlayerGameMode.destroyBlock, which uses the held
        // tool for harvest checks, drops and durability, and honours game-mode rules, none of
        // which apply here.
        boolean done = level.destroyBlock(pos, true, host.player());
        host.emit("[break] " + pos.toShortString() + " " + ForgeRegistries.BLOCKS.getKey(state.m_60734_()) + (done ? "" : " (nothing there)") + drops(level, new AABB(pos)));
    }

    /** The items that just popped out in (or next to) the box, as the player sees them: ", drops a, b", or "". */
    private String drops(ServerLevel level, AABB box) {
        StringBuilder drops = new StringBuilder();
        for (ItemEntity e : level.getEntitiesOfClass(ItemEntity.class, box.inflate(1), e -> e.getAge() == 0))
            drops.append(drops.length() == 0 ? ", drops " : ", ").append(describe(e.getItem()));
        return drops.toString();
    }

    // ---------------------------------------------------------------- screens

    private Screen screen() {
        Screen s = Minecraft.getInstance().f_91080_;
        if (s == null) throw new Problem("no screen open");
        return s;
    }

    private void mouse(String[] w, String what) {
        Screen s = screen();
        double x = dbl(w, 1), y = dbl(w, 2);
        int button = w.length > 3 ? integer(w, 3) : 0;
        // The frame is drawn with partial tick 0 at the click position before the input; in the
        // game the mouse position comes from real cursor moves, and the coordinates here are the
        // raw numbers from the line, not rescaled by any GUI scale.
        s.m_88315_(new GuiGraphics(Minecraft.getInstance()), (int) x, (int) y, 0f); // the game draws a frame before the input
        boolean r = switch (what) {
            case "click" -> s.m_6375_(x, y, button);
            case "release" -> s.m_6348_(x, y, button);
            // The drag deltas are taken from the previous click, drag or scroll position held in
            // mouseX and mouseY, so the first drag after start-up measures from 0,0. The game
            // measures them from the last cursor position it saw.
            default -> s.m_7979_(x, y, button, x - mouseX, y - mouseY);
        };
        mouseX = x;
        mouseY = y;
        host.emit("[" + what + "] " + (int) x + "," + (int) y + (r ? " handled" : " not handled"));
    }

    private void scroll(double x, double y, double delta) {
        boolean r = screen().m_6050_(x, y, delta);
        mouseX = x;
        mouseY = y;
        host.emit("[scroll] " + (int) x + "," + (int) y + " by " + delta + (r ? " handled" : " not handled"));
    }

    private void type(String text) {
        Screen s = screen();
        // Each character goes to charTyped with modifiers 0, and the line is never split into key
        // presses, so a screen that reacts only to keyPressed sees nothing from typing.
        for (char c : text.toCharArray()) s.m_5534_(c, 0);
        host.emit("[type] \"" + text + "\"");
    }

    private void key(String name) {
        int code = switch (name.toLowerCase(Locale.ROOT)) {
            case "enter" -> GLFW.GLFW_KEY_ENTER;
            case "escape", "esc" -> GLFW.GLFW_KEY_ESCAPE;
            case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
            case "inventory", "e" -> GLFW.GLFW_KEY_E;
            case "left" -> GLFW.GLFW_KEY_LEFT;
            case "right" -> GLFW.GLFW_KEY_RIGHT;
            case "delete" -> GLFW.GLFW_KEY_DELETE;
            case "home" -> GLFW.GLFW_KEY_HOME;
            case "end" -> GLFW.GLFW_KEY_END;
            default -> throw new Problem("unknown key " + name);
        };
        // The game passes the key's real scancode and the held modifier bits to keyPressed,
        // whereas here both are always 0, so a screen that checks Ctrl or Shift through the
        // modifiers sees neither.
        boolean r = screen().m_7933_(code, 0, 0);
        host.emit("[key] " + name + (r ? " handled" : " not handled"));
    }

    /** The player closes the screen (Esc): Screen.onClose, as the game does. */
    private void close() {
        screen().m_7379_();
        host.emit("[close]");
    }

    /** The game draws frames all the time: one after each action while a screen is open (mouse at the last position). */
    void frame() {
        Screen s = Minecraft.getInstance().f_91080_;
        if (s != null) s.m_88315_(new GuiGraphics(Minecraft.getInstance()), (int) mouseX, (int) mouseY, 0f);
    }

    /** Renders the open screen once (mouse at the last position) and prints what it drew, then its widgets. */
    private void printScreen() {
        Screen s = screen();
        GuiGraphics g = new GuiGraphics(Minecraft.getInstance());
        s.m_88315_(g, (int) mouseX, (int) mouseY, 0f);
        host.emit("[screen] " + s.getClass().getName() + " \"" + s.getTitle().getString() + "\" " + s.f_96543_ + "x" + s.f_96544_
                + " mouse " + (int) mouseX + "," + (int) mouseY);
        if (s instanceof AbstractContainerScreen<?> cs)
            host.emit("  container at " + cs.getGuiLeft() + "," + cs.getGuiTop() + " size " + cs.getXSize() + "x" + cs.getYSize()
                    + " menu " + cs.getMenu().getClass().getSimpleName());
        for (GuiGraphics.Draw d : g.draws()) host.emit("  " + d);
        for (GuiEventListener l : s.children()) {
            if (l instanceof AbstractWidget wd)
                host.emit("  widget " + name(wd) + " at " + wd.getX() + "," + wd.getY() + " " + wd.getWidth() + "x"
                        + wd.getHeight() + " \"" + wd.getMessage().getString() + "\"" + (wd.isFocused() ? " focused" : "")
                        + (wd.active ? "" : " inactive"));
            else host.emit("  listener " + name(l));
        }
        if (s instanceof AbstractContainerScreen<?> cs) {
            host.emit("  menu slots 0-" + (cs.getMenu().slots.size() - 1) + " (filled ones below), carried " + describe(cs.getMenu().getCarried()));
            for (Slot slot : cs.getMenu().slots)
                if (slot.m_6657_()) host.emit("  slot " + slot.index + " at " + (cs.getGuiLeft() + slot.x) + "," + (cs.getGuiTop() + slot.y)
                        + ": " + describe(slot.m_7993_()));
        }
    }

    /** A click on a menu slot: through the open container screen's slotClicked (so screens that override it act),
     *  else straight into the player's open menu (the inventory menu). */
    private void slotClick(int slotId, String how) {
        ClickType type = how.equals("quick") ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        int button = how.equals("right") ? 1 : 0;
        Screen s = Minecraft.getInstance().f_91080_;
        if (s instanceof AbstractContainerScreen<?> cs) {
            int size = cs.getMenu().slots.size();
            if (slotId < 0 || slotId >= size) throw new Problem("menu has slots 0-" + (size - 1));
            cs.clickSlot(slotId, button, type == ClickType.QUICK_MOVE);   // through the screen's slotClicked (m_6597_)
        } else {
            host.inventoryClick(host.player().containerMenu.containerId, slotId, button, type);
        }
        AbstractContainerMenu sm = host.player().containerMenu;
        host.emit("[slotclick] " + slotId + " " + type + " -> slot " + (slotId < sm.slots.size() ? describe(sm.slots.get(slotId).m_7993_()) : "?")
                + ", carried " + describe(sm.getCarried()));
    }

    /** Crafting on a 3x3 grid from the player's own items: the stacks (with their data) come from the inventory. */
    private void craft(String[] w) {
        if (w.length != 10) throw new Problem("craft <item|-> x9 (9 grid cells, row by row)");
        ServerPlayer p = host.player();
        Inventory inv = p.getInventory();
        TransientCraftingContainer grid = new TransientCraftingContainer(p.inventoryMenu, 3, 3);
        List<Integer> taken = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            if (w[i + 1].equals("-")) continue;
            Item item = item(w[i + 1]);
            int from = -1;
            for (int s = 0; s < inv.getContainerSize() && from < 0; s++) {
                if (inv.getItem(s).m_150930_(item) && inv.getItem(s).m_41613_() > countIn(taken, s)) from = s;
            }
            if (from < 0) throw new Problem("no " + w[i + 1] + " left in the inventory");
            taken.add(from);
            grid.setItem(i, inv.getItem(from).copyWithCount(1));
        }
        Optional<CraftingRecipe> recipe = host.server().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, p.serverLevel());
        if (recipe.isEmpty()) {
            host.emit("[craft] no recipe matches");
            return;
        }
        ItemStack result = recipe.get().m_5874_(grid, p.serverLevel().registryAccess());
        // The game's ResultSlot shrinks the grid cells themselves and puts each leftover back into
        // its grid cell when that cell is empty. Here the grid is only a copy, so the real stacks
        // are shrunk in the inventory and the leftovers go straight into the inventory.
        for (int s : taken) inv.getItem(s).shrink(1);
        for (ItemStack rest : recipe.get().getRemainingItems(grid)) if (!rest.m_41619_()) inv.add(rest);
        // The game's ResultSlot also posts Forge's ItemCraftedEvent and awards the recipe to the
        // player, whereas here only the item's onCraftedBy hook runs.
        result.m_41720_().onCraftedBy(result, p.serverLevel(), p);
        host.emit("[craft] " + recipe.get().getId() + " -> " + describe(result));
        if (!inv.add(result)) p.drop(result, false);
    }

    private static int countIn(List<Integer> list, int v) {
        return (int) list.stream().filter(i -> i == v).count();
    }

    /** Renders the world once from the player's eyes (RenderLevelStageEvent for every stage) and prints the boxes drawn,
     *  in world coordinates, then what each block entity's renderer drew: its boxes and model parts. With a position,
     *  the player looks at that block first. */
    private void overlay(BlockPos aim) {
        Minecraft mc = Minecraft.getInstance();
        if (aim != null) mc.f_91077_ = new BlockHitResult(Vec3.atCenterOf(aim), Direction.UP, aim, false);
        Player p = host.localPlayer();
        Vec3 eyes = new Vec3(p.getX(), p.getY() + 1.62, p.getZ());
        List<MultiBufferSource.BufferSource.Box> boxes = mc.renderLevel(eyes).boxes();
        host.emit("[overlay] held " + describe(p.m_21205_()) + (aim != null ? ", looking at " + aim.toShortString() : "")
                + ": " + boxes.size() + " box(es)");
        for (MultiBufferSource.BufferSource.Box box : boxes) host.emit("  " + box.move(eyes.x(), eyes.y(), eyes.z()));
        mc.blockEntityDraws().forEach((be, drawn) -> {
            List<Object> what = new ArrayList<>();
            for (MultiBufferSource.BufferSource.Box box : drawn.boxes()) what.add(box.move(eyes.x(), eyes.y(), eyes.z()));
            what.addAll(drawn.parts());
            host.emit("  " + ForgeRegistries.BLOCKS.getKey(be.getBlockState().getBlock()) + " at " + be.getBlockPos().toShortString() + ": "
                    + String.join(", ", what.stream().map(String::valueOf).toList()));
        });
    }

    // ---------------------------------------------------------------- maid (Touhou Little Maid stand-in, standin.mods.Maids)

    /** maid spawn <x> <y> <z> | maid give [<item> [count] [snbt]] | maid task <id> | maid bauble <item> [snbt] | maid info.
     *  Acts on the maid last spawned here, else the last one in the level. */
    private void maid(String[] w, String line) {
        ServerLevel level = host.player().serverLevel();
        String what = arg(w, 1);
        if (what.equals("spawn")) {
            BlockPos p = pos(w, 2);
            maid = Maids.spawn(level, p.getX() + .5, p.getY(), p.getZ() + .5, host.player());
            host.emit("[maid] spawned at " + p.toShortString() + " owned by " + host.currentName());
            return;
        }
        if (maid == null || maid.isRemoved()) {
            List<EntityMaid> all = Maids.all(level);
            maid = all.isEmpty() ? null : all.get(all.size() - 1);
            if (maid == null) throw new Problem("no maid (maid spawn <x> <y> <z> first)");
        }
        String[] split = line.strip().split("\\s+", 3);
        String rest = split.length > 2 ? split[2] : "";
        switch (what) {
            case "give" -> {
                // without an item, the player hands the held stack over (as through the maid's inventory screen)
                ItemStack stack = rest.isEmpty() ? host.player().getMainHandItem().copy() : stack(rest);
                if (rest.isEmpty()) host.player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                String shown = describe(stack);
                ItemStack left = Maids.give(maid, stack);
                host.emit("[maid] gave " + shown + (left.m_41619_() ? "" : ", did not fit: " + describe(left)));
            }
            case "task" -> {
                try {
                    IMaidTask t = Maids.task(maid, arg(w, 2));
                    host.emit("[maid] task " + t.getUid());
                } catch (IllegalArgumentException e) {
                    throw new Problem(e.getMessage());
                }
            }
            case "bauble" -> {
                ItemStack stack = stack(rest);
                String shown = describe(stack);
                int slot = Maids.putOnBauble(maid, stack);
                host.emit(slot < 0 ? "[maid] " + shown + " is no bauble or no bauble slot is free"
                        : "[maid] bauble slot " + slot + ": " + shown + drops(level, maid.getBoundingBox()));
            }
            case "info" -> host.emit(Maids.info(maid));
            default -> throw new Problem("maid spawn|give|task|bauble|info");
        }
    }

    // ---------------------------------------------------------------- ticks and saving

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Each host tick runs one server tick and then one client tick, in that order, with no
            // wait between them; the game runs the two on separate threads at its own rate.
            host.server().tickServer(() -> true);
            Minecraft.getInstance().tick();
        }
        host.emit("[tick] " + n + " -> game time " + host.player().serverLevel().m_46467_());
    }

    private void save() {
        host.server().saveAll();
        host.emit("[save] world saved to " + host.worldDir());
    }

    // ---------------------------------------------------------------- parsing and printing helpers

    private static String name(Object o) {
        String simple = o.getClass().getSimpleName();
        return simple.isEmpty() ? o.getClass().getName() : simple;
    }

    static String describe(ItemStack s) {
        if (s.m_41619_()) return "empty";
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        return id + " x" + s.m_41613_() + " \"" + s.m_41786_().getString() + "\"" + (s.m_41782_() ? " " + s.m_41783_() : "");
    }

    private static Item item(String text) {
        List<ResourceLocation> tries = text.contains(":") ? List.of(new ResourceLocation(text))
                : List.of(new ResourceLocation(Host.MOD_ID, text), new ResourceLocation("minecraft", text));
        for (ResourceLocation rl : tries) {
            if (ForgeRegistries.ITEMS.containsKey(rl)) return ForgeRegistries.ITEMS.getValue(rl);
        }
        throw new Problem("unknown item " + text);
    }

    private static CompoundTag snbt(String text) {
        try {
            return TagParser.parseTag(text);
        } catch (CommandSyntaxException e) {
            throw new Problem("bad SNBT: " + e.getMessage());
        }
    }

    private static String arg(String[] w, int i) {
        if (i >= w.length) throw new Problem("missing argument " + i + " (help lists the actions)");
        return w[i];
    }

    private static int integer(String[] w, int i) {
        try {
            return Integer.parseInt(arg(w, i));
        } catch (NumberFormatException e) {
            throw new Problem("not a whole number: " + w[i]);
        }
    }

    private static double dbl(String[] w, int i) {
        try {
            return Double.parseDouble(arg(w, i));
        } catch (NumberFormatException e) {
            throw new Problem("not a number: " + w[i]);
        }
    }

    private static BlockPos pos(String[] w, int i) {
        return new BlockPos(integer(w, i), integer(w, i + 1), integer(w, i + 2));
    }

    private static Direction face(String name) {
        Direction d = Direction.byName(name.toLowerCase(Locale.ROOT));
        if (d == null) throw new Problem("face is one of down up north south west east");
        return d;
    }
}
