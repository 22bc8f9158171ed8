/*
 * Walks to a storage the plan wants to fetch from and takes items there, going by the maid's plan
 * rather than a fixed list. Each start check asks ChefScheduler for the next step and keeps the
 * position only when that step is a Fetch. At the end hook the maid must still hold a
 * GATHER_MATERIAL target and be close enough. If so, the task takes items from this storage until
 * the next step points somewhere else. Each taken stack goes into the maid's inventory.
 */
package com.dorvavik.maid_restaurant.maid.behavior.chef;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.dorvavik.maid_restaurant.core.plan.Resolution;
import com.dorvavik.maid_restaurant.maid.behavior.TargetType;
import com.dorvavik.maid_restaurant.maid.behavior.base.MaidMoveToTask;
import com.dorvavik.maid_restaurant.utils.ChefScheduler;
import com.dorvavik.maid_restaurant.utils.InvUtil;
import com.dorvavik.maid_restaurant.utils.MemoryUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Walks to the storage the plan fetches from and, once there, takes every planned item that
 * storage holds.
 */
public class MaidGatherMaterialTask extends MaidMoveToTask {
    @Nullable
    private BlockPos storage;

    public MaidGatherMaterialTask(int maxInterval, float movementSpeed, double closeEnoughDist) {
        super(maxInterval, movementSpeed, closeEnoughDist);
    }

    @Override
    protected TargetType getTargetType() {
        return TargetType.GATHER_MATERIAL;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, EntityMaid owner) {
        if (!super.checkExtraStartConditions(level, owner)) return false;
        ChefScheduler.Step step = ChefScheduler.nextStep(level, owner);
        // A Craft or Satisfied step, or no step at all, gives null, and the check fails.
        storage = step != null && step.resolution() instanceof Resolution.Fetch fetch ? fetch.target().pos() : null;
        return storage != null;
    }

    @Override
    protected void start(ServerLevel level, EntityMaid owner, long timestamp) {
        if (storage != null) walkTo(owner, storage);
    }

    @Override
    protected void m_6732_(ServerLevel level, EntityMaid owner, long timestamp) {
        BlockPos target = getTargetPos(owner);
        // If she stopped short or the target changed type, the task ends without taking anything.
        if (target != null && MemoryUtil.isTarget(owner, getTargetType()) && isCloseEnough(owner, target)) {
            fetch(level, owner, target);
        }
        super.m_6732_(level, owner, timestamp);
    }

    /**
     * Re-plans after each take, so one visit fetches everything the plan wants from here.
     */
    private static void fetch(ServerLevel level, EntityMaid owner, BlockPos pos) {
        ChefScheduler.Step step = ChefScheduler.nextStep(level, owner);
        // Each pass has to fetch from the very position she is standing at. A Fetch that points at
        // another storage ends the loop and is left to a later run.
        while (step != null && step.resolution() instanceof Resolution.Fetch fetch && fetch.target().pos().equals(pos)) {
            // The final false makes this a real extraction. MaidStoreDishTask uses true to
            // simulate and false to act.
            List<ItemStack> taken = fetch.target().storage().extract(level, pos, fetch.need().ingredient(), fetch.need().amount(), false);
            // Without this exit an unchanged plan would keep naming this storage, and the loop
            // would never end.
            if (taken.isEmpty()) return;
            taken.forEach(stack -> InvUtil.getItemToMaid(owner, stack));
            step = ChefScheduler.nextStep(level, owner);
        }
    }
}
