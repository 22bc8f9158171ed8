// Stand-in of Minecraft 1.20.1 FeatureFlag: only what the mod and the host call.
package net.minecraft.world.flag;

public class FeatureFlag {
    final String name;
    final int mask;

    FeatureFlag(String name, int bit) { this.name = name; this.mask = 1 << bit; }

    @Override public String toString() { return name; }
}
