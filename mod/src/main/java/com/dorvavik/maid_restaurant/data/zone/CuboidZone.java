package com.dorvavik.maid_restaurant.data.zone;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * 长方体区域：两个对角（含）之间的全部方块。构造时规整为 min/max。
 */
public class CuboidZone extends AbstractZone {
    private static final String TAG_MIN = "min";
    private static final String TAG_MAX = "max";

    private BlockPos min;
    private BlockPos max;

    /** The corners may be given in any order, e.g. (5, 0, 5) and (0, 3, 0) give min (0, 0, 0). */
    public CuboidZone(BlockPos a, BlockPos b) {
        this.min = new BlockPos(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()));
        this.max = new BlockPos(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    /** REGISTRY 的工厂用，随后由 read 填入角点。 */
    CuboidZone() {
        this(new BlockPos(0, 0, 0), new BlockPos(0, 0, 0));
    }

    public BlockPos getMin() {
        return min;
    }

    public BlockPos getMax() {
        return max;
    }

    /**
     * Inclusive volume, e.g. min x 0 and max x 4 count 5 blocks on that axis. Capped at
     * Integer.MAX_VALUE for boxes too large to count in an int.
     */
    @Override
    public int size() {
        long volume = (long) (max.getX() - min.getX() + 1) * (max.getY() - min.getY() + 1) * (max.getZ() - min.getZ() + 1);
        return (int) Math.min(Integer.MAX_VALUE, volume);
    }

    /**
     * Yields a new BlockPos per block, x fastest, then z, then y (layer by layer from the
     * bottom).
     */
    @Override
    public Iterator<BlockPos> iterator() {
        return new Iterator<>() {
            private int x = min.getX();
            private int y = min.getY();
            private int z = min.getZ();
            private boolean done;

            @Override
            public boolean hasNext() {
                return !done;
            }

            @Override
            public BlockPos next() {
                if (done) throw new NoSuchElementException();
                BlockPos pos = new BlockPos(x, y, z);
                if (++x > max.getX()) {
                    x = min.getX();
                    if (++z > max.getZ()) {
                        z = min.getZ();
                        if (++y > max.getY()) done = true;
                    }
                }
                return pos;
            }
        };
    }

    @Override
    protected void write(CompoundTag tag) {
        tag.putLong(TAG_MIN, min.asLong());
        tag.putLong(TAG_MAX, max.asLong());
    }

    @Override
    protected void read(CompoundTag tag) {
        this.min = BlockPos.of(tag.getLong(TAG_MIN));
        this.max = BlockPos.of(tag.getLong(TAG_MAX));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof CuboidZone other && min.equals(other.min) && max.equals(other.max);
    }

    @Override
    public int hashCode() {
        return 31 * min.hashCode() + max.hashCode();
    }
}
