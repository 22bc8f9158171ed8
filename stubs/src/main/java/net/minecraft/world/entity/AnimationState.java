// Stand-in of Minecraft 1.20.1 AnimationState: only what the mod and the host call (a started/stopped animation clock).
package net.minecraft.world.entity;

public class AnimationState {
    private static final long STOPPED = Long.MAX_VALUE;
    private long lastTime = STOPPED;

    public void start(int tickCount) { lastTime = tickCount * 1000L / 20L; }

    public boolean isStarted() { return lastTime != STOPPED; }
}
