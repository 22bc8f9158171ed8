// Stand-in of Minecraft 1.20.1 CriterionTriggerInstance: only what the mod and the host call.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public interface CriterionTriggerInstance {
    ResourceLocation getCriterion();
}
