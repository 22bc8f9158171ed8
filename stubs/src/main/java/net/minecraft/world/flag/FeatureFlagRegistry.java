// Stand-in of Minecraft 1.20.1 FeatureFlagRegistry: only what the mod and the host call.
package net.minecraft.world.flag;

import java.util.LinkedHashMap;
import java.util.Map;

public class FeatureFlagRegistry {
    final Map<String, FeatureFlag> names = new LinkedHashMap<>();
    private FeatureFlagSet all = FeatureFlagSet.of();

    FeatureFlag create(String name) {
        FeatureFlag f = new FeatureFlag(name, names.size());
        names.put(name, f);
        all = all.join(FeatureFlagSet.of(f));
        return f;
    }

    public FeatureFlagSet allFlags() { return all; }
    public FeatureFlagSet m_247355_() { return allFlags(); } // allFlags
}
