// Stand-in of Minecraft 1.20.1 Activity: only what the stand-ins call (brain activities).
package net.minecraft.world.entity.schedule;

public class Activity {
    public static final Activity CORE = new Activity("core");
    public static final Activity IDLE = new Activity("idle");
    public static final Activity WORK = new Activity("work");

    private final String name;

    public Activity(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
