// Stand-in of Minecraft 1.20.1 Behavior: only what the mod and the host call.
// Runs as vanilla: tryStart (memories + checkExtraStartConditions) -> start, RUNNING for min..max ticks;
// tickOrStop: tick while canStillUse and not timedOut, else doStop -> stop. The Brain calls tryStart/tickOrStop.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

public abstract class Behavior<E extends LivingEntity> implements BehaviorControl<E> {
    public static final int DEFAULT_DURATION = 60;
    protected final Map<MemoryModuleType<?>, MemoryStatus> entryCondition;
    private Behavior.Status status = Behavior.Status.STOPPED;
    private long endTimestamp;
    private final int minDuration;
    private final int maxDuration;

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) { this(entryCondition, DEFAULT_DURATION); }

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int duration) { this(entryCondition, duration, duration); }

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int minDuration, int maxDuration) {
        this.entryCondition = entryCondition; this.minDuration = minDuration; this.maxDuration = maxDuration;
    }

    @Override public Behavior.Status getStatus() { return status; }

    @Override public final boolean tryStart(ServerLevel level, E owner, long gameTime) {
        if (hasRequiredMemories(owner) && m_6114_(level, owner)) {
            status = Behavior.Status.RUNNING;
            // The duration comes from ThreadLocalRandom here, where vanilla draws it from the
            // level's random source, so durations do not follow the level's random sequence. For
            // min 60 and max 60 the bound is 1 and the duration is always 60.
            int duration = minDuration + ThreadLocalRandom.current().nextInt(maxDuration + 1 - minDuration);
            endTimestamp = gameTime + duration;
            m_6735_(level, owner, gameTime);
            return true;
        }
        return false;
    }

    @Override public final void tickOrStop(ServerLevel level, E owner, long gameTime) {
        if (!m_7773_(gameTime) && m_6737_(level, owner, gameTime)) m_6725_(level, owner, gameTime);
        else m_22562_(level, owner, gameTime);
    }

    @Override public final void doStop(ServerLevel level, E owner, long gameTime) {
        status = Behavior.Status.STOPPED;
        m_6732_(level, owner, gameTime);
    }
    public final void m_22562_(ServerLevel level, E owner, long gameTime) { doStop(level, owner, gameTime); } // doStop

    // ---- overridables: SRG delegates to Mojang; the runner calls the SRG names ----
    protected void m_6735_(ServerLevel level, E owner, long gameTime) { start(level, owner, gameTime); } // start
    protected void start(ServerLevel level, E owner, long gameTime) {}

    protected void m_6725_(ServerLevel level, E owner, long gameTime) { tick(level, owner, gameTime); } // tick
    protected void tick(ServerLevel level, E owner, long gameTime) {}

    protected void m_6732_(ServerLevel level, E owner, long gameTime) { stop(level, owner, gameTime); } // stop
    protected void stop(ServerLevel level, E owner, long gameTime) {}

    protected boolean m_6737_(ServerLevel level, E owner, long gameTime) { return canStillUse(level, owner, gameTime); } // canStillUse
    protected boolean canStillUse(ServerLevel level, E owner, long gameTime) { return false; }

    protected boolean m_7773_(long gameTime) { return timedOut(gameTime); } // timedOut
    protected boolean timedOut(long gameTime) { return gameTime > endTimestamp; }

    protected boolean m_6114_(ServerLevel level, E owner) { return checkExtraStartConditions(level, owner); } // checkExtraStartConditions
    protected boolean checkExtraStartConditions(ServerLevel level, E owner) { return true; }

    public boolean hasRequiredMemories(E owner) {
        for (Map.Entry<MemoryModuleType<?>, MemoryStatus> e : entryCondition.entrySet())
            if (!owner.getBrain().checkMemory(e.getKey(), e.getValue())) return false;
        return true;
    }

    @Override public String debugString() { return getClass().getSimpleName(); }

    @Override public String toString() { return debugString(); }

    public enum Status { STOPPED, RUNNING }
}
