package com.dorvavik.maid_restaurant.maid.behavior.chef;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.google.common.collect.ImmutableMap;
import com.dorvavik.maid_restaurant.api.ICookCapability;
import com.dorvavik.maid_restaurant.capability.CookResult;
import com.dorvavik.maid_restaurant.core.tree.Progress;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.init.ModEntities;
import com.dorvavik.maid_restaurant.maid.behavior.TargetType;
import com.dorvavik.maid_restaurant.maid.behavior.base.CheckRateHelper;
import com.dorvavik.maid_restaurant.maid.behavior.base.MaidTickRateTask;
import com.dorvavik.maid_restaurant.utils.BlockUsageUtil;
import com.dorvavik.maid_restaurant.utils.ChefScheduler;
import com.dorvavik.maid_restaurant.utils.MemoryUtil;
import com.dorvavik.maid_restaurant.utils.PosUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;

/**
 * Executes the current EXECUTING cook step at the targeted work block.
 *
 * <p>Lifecycle:
 * <ul>
 *   <li>The start check requires an EXECUTING node, a TARGET_POS that this maid is
 *       using, a small height difference and a valid work block for the node's
 *       capability.</li>
 *   <li>The task keeps running while {@code ticksRemain > 0}, otherwise only while the
 *       target type is EXECUTE_COOK_STEP and the start check still holds.</li>
 *   <li>Each tick delegates to the capability's {@link ICookCapability#cookTick}; on
 *       {@link CookResult#DONE} the node is marked {@code DONE} and the task stops; on
 *       {@link CookResult#INTERRUPTED} the task stops. Stopping resets a still
 *       EXECUTING node to {@link Progress#PENDING}.</li>
 * </ul>
 */
public class MaidExecuteCookStepTask extends MaidTickRateTask {
    /**
     * Used when there is no EXECUTING node or the node has no capability.
     */
    private static final int DEFAULT_INTERVAL = 20;

    private final float movementSpeed;
    private final double closeEnoughDistSqr;

    public MaidExecuteCookStepTask(float movementSpeed, double closeEnoughDist) {
        // Unlike MaidMoveToTask, this task needs TARGET_POS present; it runs after the target has
        // been chosen.
        super(ImmutableMap.of(ModEntities.TARGET_POS.get(), MemoryStatus.VALUE_PRESENT));
        this.movementSpeed = movementSpeed;
        this.closeEnoughDistSqr = closeEnoughDist * closeEnoughDist;
    }

    // ---------------- Base invariants ----------------

    @Override
    protected boolean m_6114_(ServerLevel level, EntityMaid owner) {
        RecipeNode node = ChefScheduler.findNode(level, owner, Progress.EXECUTING);
        if (node == null) return false;
        BlockPos target = MemoryUtil.getTargetPos(owner);
        if (target == null) return false;
        // Only the maid that holds the block's usage entry may cook there.
        if (!BlockUsageUtil.isUsing(level, target, owner.m_20148_())) return false;
        // Only the vertical gap is limited here; a maid at y=68 with the block at y=63 differs by
        // 5 and fails.
        if (Math.abs(owner.m_20186_() - target.m_123342_()) > 4) return false;
        ICookCapability cap = node.getCapability();
        return cap != null && cap.isValidWorkBlock(level, target);
    }

    @Override
    protected void m_6735_(ServerLevel level, EntityMaid owner, long timestamp) {
        BlockPos target = MemoryUtil.getTargetPos(owner);
        if (target == null) return;
        owner.m_6274_().m_21879_(MemoryModuleType.f_26371_, new BlockPosTracker(target));
        // With ticksRemain at 0, every continue check re-runs the full start check.
        this.ticksRemain = 0;
    }

    @Override
    protected boolean m_6737_(ServerLevel level, EntityMaid owner, long timestamp) {
        // While ticks remain, the task continues without re-checking the node or the block.
        if (this.ticksRemain > 0) return true;
        return MemoryUtil.isTarget(owner, TargetType.EXECUTE_COOK_STEP) && this.m_6114_(level, owner);
    }

    @Override
    protected void m_6725_(ServerLevel level, EntityMaid owner, long timestamp) {
        BlockPos target = MemoryUtil.getTargetPos(owner);
        if (target == null) return;

        // In tick: every 10 ticks, ensure maid is navigating toward work block.
        if (timestamp % 10 == 0) {
            maintainMovement(owner, target);
        }

        // tick entry: shouldTick -> peek node -> cookTick -> finishing.
        if (!this.shouldTick(level, owner, timestamp)) return;
        RecipeNode node = ChefScheduler.findNode(level, owner, Progress.EXECUTING);
        if (node == null) return;
        ICookCapability cap = node.getCapability();
        if (cap == null) return;

        CookResult result = cap.cookTick(level, owner, target, node);
        // Delay the approach check for a few ticks after each cook tick.
        CheckRateHelper.setRemainingTicks(owner.m_20148_(), "ApproachWorkBlock", 5);
        switch (result) {
            case DONE -> {
                // Set before stopping, so the stop handler's EXECUTING lookup does not reset this
                // node to PENDING.
                node.setProgress(Progress.DONE);
                CheckRateHelper.setRemainingTicks(owner.m_20148_(), "StoreDish", 5);
                m_22562_(level, owner, timestamp);
            }
            case INTERRUPTED -> {
                // The node is still EXECUTING here, so stopping returns it to PENDING for a later
                // attempt.
                CheckRateHelper.setRemainingTicks(owner.m_20148_(), "GatherMaterial", 5);
                m_22562_(level, owner, timestamp);
            }
            default -> {
                // stay in this state, wait for next cookTick
            }
        }
    }

    @Override
    protected void m_6732_(ServerLevel level, EntityMaid owner, long timestamp) {
        // Stopping for any reason releases the block usage entry and clears the target.
        BlockPos target = MemoryUtil.getTargetPos(owner);
        if (target != null) BlockUsageUtil.remove(level, target, owner.m_20148_());
        MemoryUtil.removeTarget(owner);
        RecipeNode node = ChefScheduler.findNode(level, owner, Progress.EXECUTING);
        if (node != null) {
            node.setProgress(Progress.PENDING);
        }
    }

    protected boolean m_7773_(long timestamp) { return false; }

    @Override
    protected int getInterval(ServerLevel level, EntityMaid owner) {
        RecipeNode node = ChefScheduler.findNode(level, owner, Progress.EXECUTING);
        if (node == null) return DEFAULT_INTERVAL;
        ICookCapability cap = node.getCapability();
        // The capability decides how often cookTick runs.
        return cap != null ? cap.getTickInterval() : DEFAULT_INTERVAL;
    }

    private void maintainMovement(EntityMaid maid, BlockPos target) {
        // Only horizontal distance counts here; height is bounded by the start check's 4-block
        // limit.
        if (PosUtil.distSqrHorizontal(maid, target) <= closeEnoughDistSqr) return;
        BlockPos walkPos = MemoryUtil.getWalkTarget(maid);
        // Without a stored walk target neither the walk nor the look target is re-issued.
        if (walkPos == null) return;
        // Re-issue the walk target while still too far from the work block.
        maid.m_6274_().m_21879_(MemoryModuleType.f_26370_,
                new WalkTarget(walkPos, movementSpeed, 0));
        // Keep the maid looking at the work block.
        maid.m_6274_().m_21879_(MemoryModuleType.f_26371_, new BlockPosTracker(target));
    }
}
