// Stand-in of Minecraft 1.20.1 AnimationState: only what the mod and the host call (a started/stopped animation clock:
// milliseconds elapsed since start, advanced each time it is updated to the current time).
package net.minecraft.world.entity;

import java.util.function.Consumer;

public class AnimationState {
    private static final long STOPPED = Long.MAX_VALUE;
    private long lastTime = STOPPED;
    private long accumulatedTime;

    public void start(int tickCount) {
        lastTime = tickCount * 1000L / 20L;
        accumulatedTime = 0;
    }

    /** Adds the time since the last update (ageInTicks in ticks, scaled by speed) while started. */
    public void updateTime(float ageInTicks, float speed) {
        if (!isStarted()) return;
        long now = (long) Math.floor(ageInTicks * 1000.0F / 20.0F);
        accumulatedTime += (long) ((now - lastTime) * speed);
        lastTime = now;
    }

    public long getAccumulatedTime() { return accumulatedTime; }

    public void ifStarted(Consumer<AnimationState> action) {
        if (isStarted()) action.accept(this);
    }

    public boolean isStarted() { return lastTime != STOPPED; }
}
