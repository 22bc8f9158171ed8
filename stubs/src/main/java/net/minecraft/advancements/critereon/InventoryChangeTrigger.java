// Stand-in of Minecraft 1.20.1 InventoryChangeTrigger: only what the mod and the host call (the instance a recipe
// builder's unlockedBy takes; no advancement here uses this trigger, so it is not registered).
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

import java.util.ArrayList;
import java.util.List;

public class InventoryChangeTrigger {
    static final ResourceLocation ID = new ResourceLocation("inventory_changed");

    public static class TriggerInstance extends AbstractCriterionTriggerInstance {
        private final List<List<Item>> items;

        public TriggerInstance(ContextAwarePredicate player, List<List<Item>> items) { super(ID, player); this.items = items; }

        public static TriggerInstance hasItems(ItemLike... items) {
            List<List<Item>> list = new ArrayList<>();
            for (ItemLike i : items) list.add(List.of(i.asItem()));
            return new TriggerInstance(ContextAwarePredicate.ANY, list);
        }
    }
}
