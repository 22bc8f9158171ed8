/*
 * Tracks which maid occupies which block, per dimension, in a static two-level map from dimension
 * key to packed block position to maid UUID. Both levels are concurrent maps. Only add creates a
 * dimension map; the lookups and remove return early when none exists.
 */
package com.dorvavik.maid_restaurant.utils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class BlockUsageUtil {
    /**
     * Each position holds at most one maid, keyed by the block position packed into a long.
     */
    private static final Map<ResourceKey<Level>, Map<Long, UUID>> OCCUPIED = new ConcurrentHashMap<>();

    @Nullable
    private static Map<Long, UUID> existing(Level level) {
        return OCCUPIED.get(level.m_46472_());
    }

    private static Map<Long, UUID> map(Level level) {
        return OCCUPIED.computeIfAbsent(level.m_46472_(), k -> new ConcurrentHashMap<>());
    }

    /** 标记占用 */
    public static void add(Level level, BlockPos pos, UUID maid) {
        // put overwrites any current occupant without checking who it is.
        map(level).put(pos.m_121878_(), maid);
    }

    /** 解除占用 */
    public static void remove(Level level, BlockPos pos, UUID maid) {
        // 拿现有 map 别新建（不想 remove 时顺手创建空 map）
        Map<Long, UUID> m = existing(level);
        // 只有当前占用者是 maid 自己才删（防误删别人的占用）
        if (m != null) m.remove(pos.m_121878_(), maid);
    }

    /** 该 maid 当前是否占用此方块 */
    public static boolean isUsing(Level level, BlockPos pos, UUID maid) {
        Map<Long, UUID> m = existing(level);
        return m != null && maid.equals(m.get(pos.m_121878_()));
    }

    /** 此方块当前是否有人占用？ */
    public static boolean isUsed(Level level, BlockPos pos) {
        Map<Long, UUID> m = existing(level);
        return m != null && m.containsKey(pos.m_121878_());
    }
}
