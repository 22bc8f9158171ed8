/*
 * Helpers that read and write an entity's brain memories: a walk target with a look target, a
 * paired target position and target type id, and a write that only fills an empty memory. The
 * getters return null when the memory is absent.
 */
package com.dorvavik.maid_restaurant.utils;

import com.dorvavik.maid_restaurant.init.ModEntities;
import com.dorvavik.maid_restaurant.maid.behavior.TargetType;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;

import org.jetbrains.annotations.Nullable;

public class MemoryUtil {

    /**
     * Writes three memories: the standard walk and look memories, plus the mod's own WALK_TARGET
     * tracker at the walk position, which getWalkTarget later reads back.
     */
    public static void setWalkAndLookTargetMemories(LivingEntity pLivingEntity, BlockPos pWalkBlockPos, BlockPos pLookBlockPos, float pSpeed, int pDistance) {
        pLivingEntity.m_6274_().m_21879_(MemoryModuleType.f_26370_, new WalkTarget(pWalkBlockPos, pSpeed, pDistance));
        pLivingEntity.m_6274_().m_21879_(MemoryModuleType.f_26371_, new BlockPosTracker(pLookBlockPos.m_7494_()));
        pLivingEntity.m_6274_().m_21879_(ModEntities.WALK_TARGET.get(), new BlockPosTracker(pWalkBlockPos));
    }

    /**
     * Compares the stored integer against type.id. When no type is stored, the result is false.
     */
    public static boolean isTarget(LivingEntity entity, TargetType type) {
        return entity.m_6274_().m_21952_(ModEntities.TARGET_TYPE.get()).map(t -> t.intValue() == type.id).orElse(false);
    }

    /**
     * Position and type are written together so that isTarget and getTargetPos describe the same
     * target. removeTarget acts on both.
     */
    public static void setTarget(LivingEntity entity, PositionTracker pos, TargetType type) {
        entity.m_6274_().m_21879_(ModEntities.TARGET_POS.get(), pos);
        entity.m_6274_().m_21879_(ModEntities.TARGET_TYPE.get(), type.id);
    }

    public static void removeTarget(LivingEntity entity) {
        entity.m_6274_().m_21936_(ModEntities.TARGET_POS.get());
        entity.m_6274_().m_21936_(ModEntities.TARGET_TYPE.get());
    }

    public static <T> void setIfAbsent(LivingEntity entity, MemoryModuleType<T> type, T data) {
        Brain<?> brain = entity.m_6274_();
        // An existing value is kept, so repeated calls never overwrite it.
        if (brain.m_21952_(type).isEmpty()) brain.m_21879_(type, data);
    }

    @Nullable
    public static BlockPos getTargetPos(LivingEntity entity) {
        // Returns null when no target position memory is present.
        return entity.m_6274_().m_21952_(ModEntities.TARGET_POS.get()).map(PositionTracker::m_6675_).orElse(null);
    }

    @Nullable
    public static BlockPos getWalkTarget(LivingEntity entity) {
        return entity.m_6274_().m_21952_(ModEntities.WALK_TARGET.get()).map(PositionTracker::m_6675_).orElse(null);
    }
}
