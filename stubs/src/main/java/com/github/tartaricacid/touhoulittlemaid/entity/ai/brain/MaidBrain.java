// Stand-in of Touhou Little Maid MaidBrain: only what the mod and the host call.
// CORE: a walk that moves the maid toward her WALK_TARGET; WORK (the default activity): her task's behaviours.
package com.github.tartaricacid.touhoulittlemaid.entity.ai.brain;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Pair;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.phys.Vec3;

import java.util.Set;

public final class MaidBrain {
    private MaidBrain() {}

    public static void registerBrainGoals(Brain<EntityMaid> brain, EntityMaid maid) {
        brain.addActivity(Activity.CORE, 0, ImmutableList.of(new Walk()));
        if (maid.getTask().isEnable(maid))
            for (Pair<Integer, BehaviorControl<? super EntityMaid>> p : maid.getTask().createBrainTasks(maid))
                brain.addActivity(Activity.WORK, p.getFirst(), ImmutableList.of(p.getSecond()));
        brain.setCoreActivities(Set.of(Activity.CORE));
        brain.setDefaultActivity(Activity.WORK);
        brain.useDefaultActivity();
    }

    /**
     * As vanilla MoveToTargetSink without a path: each tick moves her in a straight line toward the walk target's
     * block (bottom centre) by speed * the target's speed modifier; arrived when the Manhattan distance between her
     * block and the target block is within the close-enough distance (and, on the target block itself, once she stands at
     * its bottom centre): then the WALK_TARGET memory is erased.
     */
    public static class Walk extends Behavior<EntityMaid> {
        public Walk() { super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_PRESENT), 150, 250); }

        @Override protected boolean checkExtraStartConditions(ServerLevel level, EntityMaid maid) {
            if (!arrived(maid)) return true;
            maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
            return false;
        }

        @Override protected boolean canStillUse(ServerLevel level, EntityMaid maid, long time) {
            return maid.getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET) && !arrived(maid);
        }

        @Override protected void tick(ServerLevel level, EntityMaid maid, long time) {
            WalkTarget target = maid.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElse(null);
            if (target == null) return;
            BlockPos pos = target.getTarget().currentBlockPosition();
            Vec3 goal = goal(pos);
            Vec3 here = maid.position();
            double dist = Math.sqrt(here.distanceToSqr(goal));
            double step = maid.getSpeed() * target.getSpeedModifier();
            if (dist <= step) maid.setPos(goal);
            else maid.setPos(here.add(goal.subtract(here).scale(step / dist)));
            if (arrived(maid)) maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        }

        @Override protected void stop(ServerLevel level, EntityMaid maid, long time) {
            if (arrived(maid)) maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        }

        /** Within the close-enough (Manhattan) distance of the target block; on the target block itself, at its bottom centre. */
        private static boolean arrived(EntityMaid maid) {
            return maid.getBrain().getMemory(MemoryModuleType.WALK_TARGET).map(t -> {
                BlockPos pos = t.getTarget().currentBlockPosition();
                int d = pos.distManhattan(maid.blockPosition());
                return d <= t.getCloseEnoughDist() && (d > 0 || maid.position().distanceToSqr(goal(pos)) < 1.0E-6);
            }).orElse(true);
        }

        private static Vec3 goal(BlockPos pos) { return new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5); }
    }
}
