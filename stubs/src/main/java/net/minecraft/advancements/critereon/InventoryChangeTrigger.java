// Stand-in of Minecraft 1.20.1 InventoryChangeTrigger: only what the mod and the host call (the instance a recipe
// builder's unlockedBy takes; no advancement here uses this trigger, so it is not registered).
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;


public class InventoryChangeTrigger {
    static final ResourceLocation ID = new ResourceLocation("inventory_changed");

    public static class TriggerInstance extends AbstractCriterionTriggerInstance {
        public TriggerInstance(ContextAwarePredicate player) { super(ID, player); }

        public static TriggerInstance hasItems(ItemLike... items) { return new TriggerInstance(ContextAwarePredicate.ANY); }
    }
}
