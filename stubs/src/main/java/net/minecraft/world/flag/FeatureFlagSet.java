// Stand-in of Minecraft 1.20.1 FeatureFlagSet: only what the mod and the host call.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet(0);
    private final long mask;

    private FeatureFlagSet(long mask) { this.mask = mask; }

    public static FeatureFlagSet of() { return EMPTY; }

    public static FeatureFlagSet of(FeatureFlag... flags) {
        long m = 0;
        for (FeatureFlag f : flags) m |= f.mask;
        return new FeatureFlagSet(m);
    }

    public FeatureFlagSet join(FeatureFlagSet other) { return new FeatureFlagSet(mask | other.mask); }

    @Override public boolean equals(Object o) { return o instanceof FeatureFlagSet s && s.mask == mask; }
    @Override public int hashCode() { return Long.hashCode(mask); }
}
