package com.dorvavik.maid_restaurant.maid.behavior.base;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/**
 * A long-running behavior that acts once every {@link #getInterval} ticks of its tick phase.
 */
public abstract class MaidTickRateTask extends Behavior<EntityMaid> {
    /**
     * Ticks left until the next action; 0 acts on the next shouldTick.
     */
    protected int ticksRemain;

    protected MaidTickRateTask(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) {
        super(entryCondition);
    }

    protected abstract int getInterval(ServerLevel level, EntityMaid owner);

    /**
     * Counts ticksRemain down; when it runs out, resets it to the interval and returns true.
     */
    protected boolean shouldTick(ServerLevel level, EntityMaid owner, long timestamp) {
        if (ticksRemain > 0 && --ticksRemain > 0) return false;
        ticksRemain = getInterval(level, owner);
        return true;
    }
}
