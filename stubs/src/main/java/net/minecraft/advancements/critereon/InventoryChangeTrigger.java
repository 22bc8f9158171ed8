// Stand-in of Minecraft 1.20.1 InventoryChangeTrigger: only what the mod and the host call.
// Conditions: {"items": [{"items": ["ns:id", ...]}, ...]}: every entry must be present in the inventory.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.List;

public class InventoryChangeTrigger extends SimpleCriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    static final ResourceLocation ID = new ResourceLocation("inventory_changed");

    @Override public ResourceLocation getId() { return ID; }

    @Override protected TriggerInstance createInstance(JsonObject json, ContextAwarePredicate player, DeserializationContext ctx) {
        List<List<Item>> items = new ArrayList<>();
        if (json.has("items")) for (JsonElement e : json.getAsJsonArray("items")) {
            List<Item> any = new ArrayList<>();
            JsonObject o = e.getAsJsonObject();
            if (o.has("items")) for (JsonElement id : o.getAsJsonArray("items")) any.add(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id.getAsString())));
            items.add(any);
        }
        return new TriggerInstance(player, items);
    }

    public void trigger(ServerPlayer player, Inventory inventory) { trigger(player, t -> t.matches(inventory)); }

    public static class TriggerInstance extends AbstractCriterionTriggerInstance {
        private final List<List<Item>> items;

        public TriggerInstance(ContextAwarePredicate player, List<List<Item>> items) { super(ID, player); this.items = items; }

        public static TriggerInstance hasItems(ItemLike... items) {
            List<List<Item>> list = new ArrayList<>();
            for (ItemLike i : items) list.add(List.of(i.asItem()));
            return new TriggerInstance(ContextAwarePredicate.ANY, list);
        }

        public boolean matches(Inventory inventory) {
            for (List<Item> any : items) if (any.stream().noneMatch(i -> inventory.countItem(i) > 0)) return false;
            return true;
        }

        @Override public JsonObject serializeToJson() {
            JsonObject o = super.serializeToJson();
            JsonArray arr = new JsonArray();
            for (List<Item> any : items) {
                JsonObject entry = new JsonObject();
                JsonArray ids = new JsonArray();
                for (Item i : any) ids.add(String.valueOf(ForgeRegistries.ITEMS.getKey(i)));
                entry.add("items", ids);
                arr.add(entry);
            }
            o.add("items", arr);
            return o;
        }
    }
}
