// Stand-in of Minecraft 1.20.1 CriterionTrigger: only what the mod and the host call.
// Listeners are one per (advancement, criterion) using this trigger; progress per player is kept by AdvancementList.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.resources.ResourceLocation;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    default ResourceLocation m_7295_() { return getId(); } // getId (callers use this name)
    ResourceLocation getId();

    void addListener(Listener<T> listener);

    void removeListeners();

    T createInstance(JsonObject json, DeserializationContext context);

    record Listener<T extends CriterionTriggerInstance>(T trigger, Advancement advancement, String criterion) {}
}
