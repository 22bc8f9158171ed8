/*
 * Builds display text for a zone. A null zone shows a "none" message. A CuboidZone shows its
 * inclusive width, height and depth. Any other zone shows its `size()` count. `fullSummary` wraps
 * the short text together with the size.
 */
package com.dorvavik.maid_restaurant.data.zone;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/** 区域的紧凑文案。 */
public final class ZoneSummary {

    private ZoneSummary() {
    }

    public static Component shortSummary(@Nullable AbstractZone zone) {
        if (zone == null) {
            return Component.m_237115_("gui.maid_restaurant.zone.none");
        }
        if (zone instanceof CuboidZone cuboid) {
            BlockPos min = cuboid.getMin();
            BlockPos max = cuboid.getMax();
            return Component.m_237110_(
                    "gui.maid_restaurant.zone.cuboid_summary",
                    max.m_123341_() - min.m_123341_() + 1,
                    max.m_123342_() - min.m_123342_() + 1,
                    max.m_123343_() - min.m_123343_() + 1);
        }
        // Every zone that is not a CuboidZone falls through to here and is shown by its point
        // count.
        return Component.m_237110_("gui.maid_restaurant.zone.pointset_summary", zone.size());
    }

    public static Component fullSummary(@Nullable AbstractZone zone) {
        if (zone == null) {
            // A null zone gets the same "none" text as the short form.
            return shortSummary(null);
        }
        return Component.m_237110_("gui.maid_restaurant.zone.full_summary", shortSummary(zone), zone.size());
    }
}
