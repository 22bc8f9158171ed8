// Stand-in of Minecraft 1.20.1 EntityBlock: only what the mod and the host call.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public interface EntityBlock {
    /** newBlockEntity; a block implements this or the Mojang-named form. */
    @Nullable
    default BlockEntity m_142194_(BlockPos pos, BlockState state) { return newBlockEntity(pos, state); }

    @Nullable
    default BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }

    @Nullable
    default <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return getTicker(level, state, type);
    } // getTicker

    @Nullable
    default <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return null;
    }
}
