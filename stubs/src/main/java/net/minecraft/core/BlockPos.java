// Stand-in of Minecraft 1.20.1 BlockPos: only what the mod and the host call.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.stream.IntStream;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    /** As the game: an int array [x, y, z]. */
    public static final Codec<BlockPos> CODEC = Codec.INT_STREAM.comapFlatMap(s -> {
        int[] a = s.limit(4).toArray();
        return a.length == 3 ? DataResult.success(new BlockPos(a[0], a[1], a[2]))
                : DataResult.error(() -> "Input is not a list of 3 elements");
    }, p -> IntStream.of(p.getX(), p.getY(), p.getZ()));
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    private static final int XZ_BITS = 26, Y_BITS = 12, Z_OFFSET = Y_BITS, X_OFFSET = Y_BITS + XZ_BITS;
    private static final long XZ_MASK = (1L << XZ_BITS) - 1, Y_MASK = (1L << Y_BITS) - 1;

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static long asLong(int x, int y, int z) {
        return ((long) x & XZ_MASK) << X_OFFSET | ((long) y & Y_MASK) | ((long) z & XZ_MASK) << Z_OFFSET;
    }
    public static int getX(long packed) { return (int) (packed << 64 - X_OFFSET - XZ_BITS >> 64 - XZ_BITS); }
    public static int getY(long packed) { return (int) (packed << 64 - Y_BITS >> 64 - Y_BITS); }
    public static int getZ(long packed) { return (int) (packed << 64 - Z_OFFSET - XZ_BITS >> 64 - XZ_BITS); }
    public static BlockPos of(long packed) { return new BlockPos(getX(packed), getY(packed), getZ(packed)); }
    public static BlockPos m_122022_(long packed) { return of(packed); } // of
    public long asLong() { return asLong(getX(), getY(), getZ()); }
    public long m_121878_() { return asLong(); } // asLong

    @Override public BlockPos offset(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
    @Override public BlockPos relative(Direction d, int n) { return n == 0 ? this : offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
    @Override public BlockPos relative(Direction d) { return relative(d, 1); }
    public BlockPos m_121945_(Direction d) { return relative(d); } // relative
    @Override public BlockPos above() { return relative(Direction.UP); }
    public BlockPos m_7494_() { return above(); } // above
    @Override public BlockPos below() { return relative(Direction.DOWN); }
    public BlockPos immutable() { return this; }

    public Vec3 getCenter() { return Vec3.atCenterOf(this); }
    public Vec3 m_252807_() { return getCenter(); } // getCenter
}
