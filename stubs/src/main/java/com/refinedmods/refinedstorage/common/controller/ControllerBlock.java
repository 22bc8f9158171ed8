// Stand-in of Refined Storage 2 ControllerBlock: only what the mod and the host call.
// use() stands in for a grid: a held stack goes into the network as far as it fits; an empty hand lists the storage.
package com.refinedmods.refinedstorage.common.controller;

import com.refinedmods.refinedstorage.api.core.Action;
import com.refinedmods.refinedstorage.api.network.impl.storage.StorageNetworkComponentImpl;
import com.refinedmods.refinedstorage.api.storage.Actor;
import com.refinedmods.refinedstorage.common.support.resource.ItemResource;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import java.util.stream.Collectors;

public class ControllerBlock extends Block implements EntityBlock {
    public ControllerBlock(Properties properties) { super(properties); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ControllerBlockEntity(pos, state); }

    @Override
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.isClientSide() || !(level.getBlockEntity(pos) instanceof ControllerBlockEntity controller)) return InteractionResult.SUCCESS;
        StorageNetworkComponentImpl storage = controller.getStorage();
        ItemStack held = player.getItemInHand(hand);
        if (!held.isEmpty()) {
            held.shrink((int) storage.insert(ItemResource.ofItemStack(held), held.getCount(), Action.EXECUTE, Actor.EMPTY));
        } else {
            String list = storage.getAll().stream().map(a -> a.amount() + " " + a.resource()).collect(Collectors.joining(", "));
            player.displayClientMessage(Component.literal("Storage " + storage.getStored() + "/" + storage.getCapacity() + ": " + list), false);
        }
        return InteractionResult.SUCCESS;
    }
}
