/*
 * The start check and the end hook share two fields. The check asks ChefScheduler for the maid's
 * next step and goes on only for a ready Craft. It then looks for a work block through the node's
 * capability, inside the WORK zone stored on the maid's license. start reserves that block under
 * the maid's UUID and walks to it. The end hook has two outcomes. If the maid has arrived, it
 * moves the node to EXECUTING and marks the request pool changed. Otherwise it releases the
 * reservation. start relies on the check having just filled the fields.
 */
package com.dorvavik.maid_restaurant.maid.behavior.chef;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.dorvavik.maid_restaurant.api.ICookCapability;
import com.dorvavik.maid_restaurant.core.plan.Resolution;
import com.dorvavik.maid_restaurant.core.tree.Progress;
import com.dorvavik.maid_restaurant.data.zone.AbstractZone;
import com.dorvavik.maid_restaurant.data.zone.ZoneSlot;
import com.dorvavik.maid_restaurant.data.zone.ZoneStorage;
import com.dorvavik.maid_restaurant.maid.behavior.TargetType;
import com.dorvavik.maid_restaurant.maid.behavior.base.MaidMoveToTask;
import com.dorvavik.maid_restaurant.utils.BlockUsageUtil;
import com.dorvavik.maid_restaurant.utils.ChefScheduler;
import com.dorvavik.maid_restaurant.utils.MemoryUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;

/**
 * When the plan's node is ready to cook, takes a work block of its capability in the work zone and
 * walks there. On arrival the node becomes EXECUTING and the target is kept, so
 * {@link MaidExecuteCookStepTask} takes over.
 */
public class MaidApproachWorkBlockTask extends MaidMoveToTask {
    /**
     * Set by every start check, even a failing one. arrived() returns false while it is null.
     */
    @Nullable
    private ChefScheduler.Step step;
    @Nullable
    private BlockPos workBlock;

    public MaidApproachWorkBlockTask(int maxInterval, float movementSpeed, double closeEnoughDist) {
        super(maxInterval, movementSpeed, closeEnoughDist);
    }

    @Override
    protected TargetType getTargetType() {
        return TargetType.EXECUTE_COOK_STEP;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, EntityMaid owner) {
        if (!super.checkExtraStartConditions(level, owner)) return false;
        step = ChefScheduler.nextStep(level, owner);
        // Fetch and Satisfied steps, and crafts that are not ready, are left to the other chef
        // tasks.
        if (step == null || !(step.resolution() instanceof Resolution.Craft craft) || !craft.ready()) return false;
        ICookCapability cap = step.node().getCapability();
        AbstractZone zone = ZoneStorage.get(ChefScheduler.getLicense(owner), ZoneSlot.WORK);
        // A node without a capability, or a license without a WORK zone, leaves workBlock null,
        // which fails the check.
        workBlock = cap == null || zone == null ? null : cap.searchWorkBlock(level, zone, owner);
        return workBlock != null;
    }

    @Override
    protected void start(ServerLevel level, EntityMaid owner, long timestamp) {
        if (workBlock == null) return;
        // The reservation is keyed by the maid's UUID. The end hook removes it unless she arrived.
        BlockUsageUtil.add(level, workBlock, owner.getUUID());
        walkTo(owner, workBlock);
    }

    @Override
    protected boolean shouldClearTarget(EntityMaid maid) {
        return !arrived(maid);
    }

    @Override
    protected void m_6732_(ServerLevel level, EntityMaid owner, long timestamp) {
        BlockPos target = getTargetPos(owner);
        // On arrival the reservation is not removed, so the block stays held while the cook step
        // runs.
        if (arrived(owner)) {
            step.node().setProgress(Progress.EXECUTING);
            ChefScheduler.getPool(level, owner).setChanged();
        } else if (target != null && MemoryUtil.isTarget(owner, getTargetType())) {
            BlockUsageUtil.remove(level, target, owner.getUUID());
        }
        // The parent runs after the checks above, which read the target memory.
        super.m_6732_(level, owner, timestamp);
    }

    /**
     * Next to a still valid work block, with the planned request still hers.
     */
    private boolean arrived(EntityMaid maid) {
        BlockPos target = getTargetPos(maid);
        if (target == null || step == null || !MemoryUtil.isTarget(maid, getTargetType()) || !isCloseEnough(maid, target)) return false;
        ICookCapability cap = step.node().getCapability();
        // An identity comparison: the claimed entry must be the very object the plan was made for,
        // so a different or re-claimed request counts as not arrived.
        return cap != null && maid.level() instanceof ServerLevel level && cap.isValidWorkBlock(level, target)
                && ChefScheduler.getClaimed(level, maid) == step.entry();
    }
}
