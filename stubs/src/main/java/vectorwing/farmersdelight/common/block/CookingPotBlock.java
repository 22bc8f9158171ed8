// Stand-in of Farmer's Delight CookingPotBlock: only what the mod and the host call.
// use() stands in for the pot's screen: holding the meal's container serves a meal; holding another item puts one
// into the first free ingredient slot; an empty hand takes the output slot (or reports the contents).
package vectorwing.farmersdelight.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.items.ItemStackHandler;
import vectorwing.farmersdelight.common.block.entity.CookingPotBlockEntity;
import vectorwing.farmersdelight.common.registry.ModBlockEntityTypes;

import javax.annotation.Nullable;

/**
 * A pot block that ticks its block entity only on the server and handles clicks directly instead
 * of opening a menu. Unlike Farmer's Delight's pot, it declares no block-state properties (no
 * facing, tray support or waterlogging) and overrides no shape, so it is a full cube.
 */
public class CookingPotBlock extends Block implements EntityBlock {
    public CookingPotBlock(Properties properties) { super(properties); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new CookingPotBlockEntity(pos, state); }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide() || type != ModBlockEntityTypes.COOKING_POT.get()) return null;
        return (l, pos, s, be) -> CookingPotBlockEntity.cookingTick(l, pos, s, (CookingPotBlockEntity) be);
    }

    @Override
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.isClientSide() || !(level.getBlockEntity(pos) instanceof CookingPotBlockEntity pot)) return InteractionResult.SUCCESS;
        ItemStack held = player.getItemInHand(hand);
        ItemStackHandler inv = pot.getInventory();
        ItemStack serving = pot.useHeldItemOnMeal(held);
        if (!serving.isEmpty()) {
            if (!player.getInventory().add(serving)) player.drop(serving, false);
        } else if (!held.isEmpty()) {
            for (int i = 0; i < CookingPotBlockEntity.MEAL_DISPLAY_SLOT; i++) {
                if (!inv.getStackInSlot(i).isEmpty()) continue;
                inv.setStackInSlot(i, held.split(1));
                break;
            }
        } else if (!inv.getStackInSlot(CookingPotBlockEntity.OUTPUT_SLOT).isEmpty()) {
            ItemStack out = inv.extractItem(CookingPotBlockEntity.OUTPUT_SLOT, 64, false);
            if (!player.getInventory().add(out)) player.drop(out, false);
        } else {
            StringBuilder sb = new StringBuilder("Cooking pot").append(pot.isHeated() ? " (heated)" : " (not heated)");
            for (int i = 0; i < inv.getSlots(); i++) if (!inv.getStackInSlot(i).isEmpty()) sb.append(" [").append(i).append("] ").append(inv.getStackInSlot(i));
            if (pot.getCookTimeTotal() > 0) sb.append(" cooking ").append(pot.getCookTime()).append('/').append(pot.getCookTimeTotal());
            player.displayClientMessage(Component.literal(sb.toString()), false);
        }
        pot.setChanged();
        return InteractionResult.SUCCESS;
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof CookingPotBlockEntity pot) {
            ItemStackHandler inv = pot.getInventory();
            for (int i = 0; i < inv.getSlots(); i++) if (!inv.getStackInSlot(i).isEmpty()) popResource(level, pos, inv.getStackInSlot(i).copy());
        }
        super.onRemove(state, level, pos, newState, moved);
    }
}
