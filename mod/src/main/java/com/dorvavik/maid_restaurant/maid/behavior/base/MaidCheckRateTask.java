package com.dorvavik.maid_restaurant.maid.behavior.base;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/**
 * A behavior whose start conditions are checked at most once every maxInterval ticks, counted per
 * maid in {@link CheckRateHelper} under the class name without "Maid" and "Task" (e.g.
 * MaidStoreDishTask -> "StoreDish"). Subclasses add their own conditions on top of
 * {@code super.checkExtraStartConditions}.
 */
public abstract class MaidCheckRateTask extends Behavior<EntityMaid> {
    private final int maxInterval;
    private final String key;

    protected MaidCheckRateTask(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int maxInterval, int maxDuration) {
        super(entryCondition, maxDuration);
        this.maxInterval = maxInterval;
        this.key = getClass().getSimpleName().replaceFirst("^Maid", "").replaceFirst("Task$", "");
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, EntityMaid owner) {
        if (!CheckRateHelper.tick(owner.getUUID(), key)) return false;
        CheckRateHelper.setRemainingTicks(owner.getUUID(), key, maxInterval);
        return true;
    }
}
