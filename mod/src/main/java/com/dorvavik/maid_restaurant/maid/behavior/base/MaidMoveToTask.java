package com.dorvavik.maid_restaurant.maid.behavior.base;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.google.common.collect.ImmutableMap;
import com.dorvavik.maid_restaurant.init.ModEntities;
import com.dorvavik.maid_restaurant.maid.behavior.TargetType;
import com.dorvavik.maid_restaurant.utils.MemoryUtil;
import com.dorvavik.maid_restaurant.utils.PosUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Base class for tasks where maid walks to a target block pos.
 * <p>
 * The task keeps running while the target type matches and the maid is not yet
 * close enough; in the tick phase the walk target is refreshed periodically.
 */
public abstract class MaidMoveToTask extends MaidCheckRateTask {
    /**
     * Walk memory is restored at most once every 10 ticks, when the timestamp is a multiple of 10.
     */
    private static final int WALK_REMIND_INTERVAL = 10;
    protected final float movementSpeed;
    protected final double closeEnoughDistSqr;

    protected MaidMoveToTask(int maxInterval, float movementSpeed, double closeEnoughDist) {
        // This task starts only while TARGET_POS is absent, so it cannot start while another
        // target is held.
        super(ImmutableMap.of(ModEntities.TARGET_POS.get(), MemoryStatus.VALUE_ABSENT), maxInterval, 60);
        this.movementSpeed = movementSpeed;
        // Stored squared so it can be compared with squared distances; e.g. a distance of 1.5
        // gives 2.25.
        this.closeEnoughDistSqr = closeEnoughDist * closeEnoughDist;
    }

    protected abstract TargetType getTargetType();

    /**
     * By default the target is dropped on stop; returning false keeps it for a task that follows.
     */
    protected boolean shouldClearTarget(EntityMaid maid) {
        return true;
    }

    protected void walkTo(EntityMaid maid, BlockPos target) {
        walkTo(maid, target, target);
    }

    /**
     * The target memory tracks lookPos rather than walkPos, so the walk spot may differ from the
     * block the target refers to.
     */
    protected void walkTo(EntityMaid maid, BlockPos walkPos, BlockPos lookPos) {
        MemoryUtil.setTarget(maid, new BlockPosTracker(lookPos), getTargetType());
        MemoryUtil.setWalkAndLookTargetMemories(maid, walkPos, lookPos, movementSpeed, 0);
    }

    protected boolean isCloseEnough(EntityMaid maid, BlockPos pos) {
        return PosUtil.isCloseEnough(maid, pos, closeEnoughDistSqr);
    }

    @Nullable
    protected BlockPos getTargetPos(EntityMaid maid) {
        return MemoryUtil.getTargetPos(maid);
    }

    @Override
    protected boolean m_6737_(ServerLevel level, EntityMaid owner, long timestamp) {
        // Stops once another task has changed the target type, once the target is missing, or once
        // the maid is within closeEnoughDist.
        if (!MemoryUtil.isTarget(owner, getTargetType())) return false;
        BlockPos target = getTargetPos(owner);
        return target != null && !isCloseEnough(owner, target);
    }

    @Override
    protected void m_6725_(ServerLevel level, EntityMaid owner, long timestamp) {
        // In tick phase: every WALK_REMIND_INTERVAL ticks, restore the WalkTarget memory
        // if it has been cleared. Only set if absent, so an existing walk target is kept.
        if (timestamp % WALK_REMIND_INTERVAL != 0) return;
        BlockPos walkPos = MemoryUtil.getWalkTarget(owner);
        if (walkPos != null) {
            // Set only if absent, so a walk target written elsewhere in the meantime is not
            // overwritten.
            MemoryUtil.setIfAbsent(owner, MemoryModuleType.f_26370_,
                    new WalkTarget(walkPos, movementSpeed, 0));
        }
    }

    @Override
    protected void m_6732_(ServerLevel level, EntityMaid owner, long timestamp) {
        // The walk memory and motion are cleared even when the target is kept.
        if (shouldClearTarget(owner)) {
            MemoryUtil.removeTarget(owner);
        }
        owner.m_6274_().m_21936_(MemoryModuleType.f_26370_);
        owner.m_20256_(Vec3.f_82478_);
    }
}
