// Stand-in of Minecraft 1.20.1 AnimationState: only what the mod and the host call (a started/stopped animation clock).
package net.minecraft.world.entity;

import java.util.function.Consumer;

public class AnimationState {
    private static final long STOPPED = Long.MAX_VALUE;
    private long lastTime = STOPPED;
    private long accumulatedTime;

    public void start(int tickCount) { lastTime = tickCount * 1000L / 20L; accumulatedTime = 0L; }

    public void startIfStopped(int tickCount) { if (!isStarted()) start(tickCount); }

    public void animateWhen(boolean condition, int tickCount) { if (condition) startIfStopped(tickCount); else stop(); }

    public void stop() { lastTime = STOPPED; }

    public void ifStarted(Consumer<AnimationState> action) { if (isStarted()) action.accept(this); }

    public void updateTime(float ageInTicks, float speed) {
        if (!isStarted()) return;
        long now = (long) Math.floor(ageInTicks * 1000.0F / 20.0F);
        accumulatedTime += (long) ((now - lastTime) * speed);
        lastTime = now;
    }

    public long getAccumulatedTime() { return accumulatedTime; }

    public boolean isStarted() { return lastTime != STOPPED; }
}
