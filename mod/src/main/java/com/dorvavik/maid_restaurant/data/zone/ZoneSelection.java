/*
 * Tracks an in-progress zone selection inside an item's NBT, under a `select` compound that holds
 * the target slot, a point-set flag, an optional cuboid corner and an optional list of points.
 * `start` must run first: it writes a fresh `select` compound and so drops any earlier corner and
 * points. `setCorner`, `clearCorner` and `togglePoint` only change an existing `select` compound,
 * and `cancel` deletes it. Positions are stored as packed longs.
 */
package com.dorvavik.maid_restaurant.data.zone;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * 物品 NBT {@code select} 子树中的短暂选区状态。
 * 包含目标槽位、模式（长方体/点集）、长方体第一个角点和点集点列表。
 */
public final class ZoneSelection {

    private static final String TAG_SELECT = "select";
    private static final String TAG_TARGET = "target";
    private static final String TAG_POINTSET = "pointset";
    private static final String TAG_CORNER = "corner";
    private static final String TAG_POINTS = "points";

    private ZoneSelection() {
    }

    public static boolean isSelecting(ItemStack stack) {
        return selectTag(stack) != null;
    }

    @Nullable
    public static ZoneSlot getTarget(ItemStack stack) {
        CompoundTag tag = selectTag(stack);
        // 8 = 字符串标签
        return tag != null && tag.m_128425_(TAG_TARGET, 8) ? ZoneSlot.fromKey(tag.m_128461_(TAG_TARGET)) : null;
    }

    public static boolean isPointset(ItemStack stack) {
        CompoundTag tag = selectTag(stack);
        // A missing flag reads as false, so a selection without the flag counts as cuboid mode.
        return tag != null && tag.m_128471_(TAG_POINTSET);
    }

    public static void start(ItemStack stack, ZoneSlot target, boolean pointset) {
        CompoundTag select = new CompoundTag();
        select.m_128359_(TAG_TARGET, target.key());
        select.m_128379_(TAG_POINTSET, pointset);
        // Creates the root tag if the stack has none and replaces the whole `select` subtree,
        // clearing any old corner and points.
        stack.m_41784_().m_128365_(TAG_SELECT, select);
    }

    public static void cancel(ItemStack stack) {
        // Reads the tag without creating it, so cancelling on a stack with no NBT changes nothing.
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            tag.m_128473_(TAG_SELECT);
        }
    }

    @Nullable
    public static BlockPos getCorner(ItemStack stack) {
        CompoundTag select = selectTag(stack);
        // 4 = long 标签
        return select != null && select.m_128425_(TAG_CORNER, 4) ? BlockPos.m_122022_(select.m_128454_(TAG_CORNER)) : null;
    }

    public static void setCorner(ItemStack stack, BlockPos corner) {
        CompoundTag select = selectTag(stack);
        if (select != null) {
            // Does nothing unless `start` has already run; the corner is kept as one packed long.
            select.m_128356_(TAG_CORNER, corner.m_121878_());
        }
    }

    public static void clearCorner(ItemStack stack) {
        CompoundTag select = selectTag(stack);
        if (select != null) {
            select.m_128473_(TAG_CORNER);
        }
    }

    public static List<BlockPos> getPoints(ItemStack stack) {
        CompoundTag select = selectTag(stack);
        // 12 = long 数组标签
        if (select == null || !select.m_128425_(TAG_POINTS, 12)) {
            // Returns an immutable empty list here but a new mutable list below, so callers must
            // not rely on being able to modify the result.
            return List.of();
        }
        long[] raw = select.m_128467_(TAG_POINTS);
        List<BlockPos> points = new ArrayList<>(raw.length);
        for (long v : raw) {
            points.add(BlockPos.m_122022_(v));
        }
        return points;
    }

    /**
     * 切换点集点：已存在则移除，不存在则追加。
     *
     * @return true 表示刚加入，false 表示刚移除
     */
    public static boolean togglePoint(ItemStack stack, BlockPos pos) {
        // Copies into an ArrayList because `getPoints` may return the immutable `List.of()`.
        List<BlockPos> points = new ArrayList<>(getPoints(stack));
        boolean added;
        // Compares by BlockPos equality and removes only the first match; a new point is appended,
        // so the order of insertion is kept.
        if (points.remove(pos)) {
            added = false;
        } else {
            points.add(pos);
            added = true;
        }
        CompoundTag select = selectTag(stack);
        if (select != null) {
            // The whole array is rewritten on each toggle; when no selection is active nothing is
            // saved, but the returned flag is still computed.
            select.m_128388_(TAG_POINTS, points.stream().mapToLong(BlockPos::m_121878_).toArray());
        }
        return added;
    }

    @Nullable
    private static CompoundTag selectTag(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // 10 = 复合标签
        return tag != null && tag.m_128425_(TAG_SELECT, 10) ? tag.m_128469_(TAG_SELECT) : null;
    }
}
