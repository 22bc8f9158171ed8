// Stand-in of Minecraft 1.20.1 FeatureFlags: only what the mod and the host call.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagRegistry REGISTRY = new FeatureFlagRegistry();
    public static final FeatureFlagRegistry f_244280_ = REGISTRY; // REGISTRY
    public static final FeatureFlag VANILLA = REGISTRY.create("minecraft:vanilla");
    public static final FeatureFlagSet VANILLA_SET = FeatureFlagSet.of(VANILLA);
    public static final FeatureFlagSet DEFAULT_FLAGS = VANILLA_SET;
}
