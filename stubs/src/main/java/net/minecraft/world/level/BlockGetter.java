// Stand-in of Minecraft 1.20.1 BlockGetter: only what the mod and the host call.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockGetter {
    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    @Nullable
    default BlockEntity m_7702_(BlockPos pos) { return getBlockEntity(pos); } // getBlockEntity

    BlockState getBlockState(BlockPos pos);

    default BlockState m_8055_(BlockPos pos) { return getBlockState(pos); } // getBlockState
}
