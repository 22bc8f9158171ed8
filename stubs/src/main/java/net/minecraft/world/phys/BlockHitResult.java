// Stand-in of Minecraft 1.20.1 BlockHitResult: only what the mod and the host call.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;
    private final boolean inside;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) { this(false, location, direction, pos, inside); }
    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = pos;
        this.inside = inside;
    }

    public BlockPos getBlockPos() { return blockPos; }
    public BlockPos m_82425_() { return getBlockPos(); } // getBlockPos
    public Direction getDirection() { return direction; }
    public Direction m_82434_() { return getDirection(); } // getDirection
    @Override public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
