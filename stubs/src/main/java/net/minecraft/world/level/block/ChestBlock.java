// Stand-in of Minecraft 1.20.1 ChestBlock: only what the mod and the host call.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * A single chest: its block entity holds 27 slots; they drop when the chest is removed. Using it stands in for its
 * screen: a held stack goes in as far as it fits, an empty hand lists the contents.
 */
public class ChestBlock extends Block implements EntityBlock {
    public ChestBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }

    @Override
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.isClientSide() || !(level.getBlockEntity(pos) instanceof ChestBlockEntity chest)) return InteractionResult.SUCCESS;
        ItemStack held = player.getItemInHand(hand);
        if (!held.isEmpty()) {
            player.setItemInHand(hand, ItemHandlerHelper.insertItemStacked(chest.getItems(), held, false));
        } else {
            StringBuilder list = new StringBuilder("Chest:");
            for (int i = 0; i < chest.getItems().getSlots(); i++) {
                ItemStack stack = chest.getItems().getStackInSlot(i);
                if (!stack.isEmpty()) list.append(' ').append(stack.getCount()).append(' ').append(stack.getHoverName().getString());
            }
            player.displayClientMessage(Component.literal(list.toString()), false);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ChestBlockEntity chest) {
            var items = chest.getItems();
            for (int i = 0; i < items.getSlots(); i++) Block.popResource(level, pos, items.getStackInSlot(i));
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
