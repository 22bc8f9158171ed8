/*
 * Keeps individual block positions in a set that preserves insertion order, and serializes them as
 * one array of packed long positions. size, iteration, equality and hashing all work on that
 * single set.
 */
package com.dorvavik.maid_restaurant.data.zone;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * 点集区域：逐个指定的方块坐标，按加入顺序遍历，同一坐标只出现一次。
 */
public class PointsetZone extends AbstractZone {
    private static final String TAG_POINTS = "points";

    private final Set<BlockPos> points = new LinkedHashSet<>();

    public PointsetZone() {
    }

    /** 已存在的坐标不会重复加入，也不改变其顺序。 */
    public void add(BlockPos pos) {
        points.add(pos);
    }

    @Override
    public int size() {
        return points.size();
    }

    /** Read-only: the zone changes only through add. */
    @Override
    public Iterator<BlockPos> iterator() {
        return Collections.unmodifiableSet(points).iterator();
    }

    @Override
    protected void write(CompoundTag tag) {
        // The array follows insertion order, so read rebuilds the same order on load.
        tag.putLongArray(TAG_POINTS, points.stream().mapToLong(BlockPos::asLong).toArray());
    }

    @Override
    protected void read(CompoundTag tag) {
        // Clearing first makes read replace the contents instead of appending to them. Duplicate
        // packed values in the array collapse into a single point.
        points.clear();
        for (long packed : tag.getLongArray(TAG_POINTS)) {
            points.add(BlockPos.of(packed));
        }
    }

    /** Equal when both hold the same positions, whatever order they were added in. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof PointsetZone other && points.equals(other.points);
    }

    @Override
    public int hashCode() {
        // Set hashing ignores order, which keeps it consistent with the order-blind equals.
        return points.hashCode();
    }
}
