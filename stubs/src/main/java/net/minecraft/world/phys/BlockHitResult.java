// Stand-in of Minecraft 1.20.1 BlockHitResult: only what the mod and the host call.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;

    /**
     * The location and inside arguments are dropped, while the game keeps them for getLocation and
     * isInside.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this.direction = direction;
        this.blockPos = pos;
    }

    public BlockPos getBlockPos() { return blockPos; }
    public BlockPos m_82425_() { return getBlockPos(); } // getBlockPos
    public Direction getDirection() { return direction; }
    public Direction m_82434_() { return getDirection(); } // getDirection
    @Override public Type getType() { return Type.BLOCK; }
}
