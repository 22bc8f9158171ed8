// Stand-in of Minecraft 1.20.1 CriteriaTriggers: only what the mod and the host call.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

import javax.annotation.Nullable;
import java.util.LinkedHashMap;
import java.util.Map;

public class CriteriaTriggers {
    /**
     * Starts empty, unlike the game's map, which holds every vanilla trigger; only triggers that
     * callers register are found.
     */
    private static final Map<ResourceLocation, CriterionTrigger<?>> CRITERIA = new LinkedHashMap<>();

    public static <T extends CriterionTrigger<?>> T register(T trigger) {
        ResourceLocation id = trigger.m_7295_();
        if (CRITERIA.containsKey(id)) throw new IllegalArgumentException("Duplicate criterion id " + id);
        CRITERIA.put(id, trigger);
        return trigger;
    }

    @Nullable public static CriterionTrigger<?> getCriterion(ResourceLocation id) { return CRITERIA.get(id); }

    public static Iterable<? extends CriterionTrigger<?>> all() { return CRITERIA.values(); }
}
