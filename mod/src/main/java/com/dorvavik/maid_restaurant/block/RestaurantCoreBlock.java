/*
 * Block for the restaurant core, linked to its RestaurantCoreBlockEntity. Only the server gets a
 * ticker, and that ticker forwards each tick to serverTick. Using the block on the server opens a
 * RestaurantCoreContainer for this position. When the block is replaced by a different block, the
 * block entity's contents are dropped before the base removal runs.
 */
package com.dorvavik.maid_restaurant.block;

import com.dorvavik.maid_restaurant.blockentity.RestaurantCoreBlockEntity;
import com.dorvavik.maid_restaurant.menu.RestaurantCoreContainer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the restaurant's special orders; its block entity handles one slot per pulse on the server.
 */
public class RestaurantCoreBlock extends Block implements EntityBlock {
    public RestaurantCoreBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RestaurantCoreBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets a null ticker, so serverTick never runs there. The instanceof check is
        // needed because the ticker is typed against a generic block entity type.
        return level.isClientSide() ? null : (tickLevel, pos, tickState, blockEntity) -> {
            if (blockEntity instanceof RestaurantCoreBlockEntity core) core.serverTick();
        };
    }

    @Override
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // On the client, SUCCESS is returned with no further work, and the menu is opened only on
        // the server.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof RestaurantCoreBlockEntity) {
            // The menu factory captures pos directly for the server side. The same pos is also
            // written into the open-screen packet's extra data for the client.
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (id, inventory, p) -> new RestaurantCoreContainer(id, inventory, pos),
                    Component.translatable("block.maid_restaurant.restaurant_core")), buf -> buf.writeBlockPos(pos));
        }
        // CONSUME is returned on the server even when the block entity is missing and no screen
        // opens.
        return InteractionResult.CONSUME;
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a real block change drops items. A state change that keeps the same block keeps the
        // block entity and its contents.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof RestaurantCoreBlockEntity core) {
            core.dropContents(level, pos);
        }
        // Super is called last, so the block entity is still present while its contents drop.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
