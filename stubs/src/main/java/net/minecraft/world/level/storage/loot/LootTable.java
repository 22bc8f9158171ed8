// Stand-in of Minecraft 1.20.1 LootTable: only what the mod's datagen and the stand-ins call (single-item tables).
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.List;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    private final List<Item> drops;

    LootTable(List<Item> drops) { this.drops = List.copyOf(drops); }

    public static LootTable.Builder lootTable() { return new Builder(); }

    /** One of each drop (the tables here have one roll of one item each). */
    public List<ItemStack> getRandomItems() {
        List<ItemStack> out = new ArrayList<>();
        for (Item i : drops) out.add(new ItemStack(i));
        return out;
    }

    /** The table as the game's JSON (type block, one pool per drop, surviving explosions). */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:block");
        JsonArray pools = new JsonArray();
        for (Item i : drops) {
            JsonObject pool = new JsonObject();
            pool.addProperty("rolls", 1.0);
            pool.addProperty("bonus_rolls", 0.0);
            JsonObject entry = new JsonObject();
            entry.addProperty("type", "minecraft:item");
            entry.addProperty("name", String.valueOf(ForgeRegistries.ITEMS.getKey(i)));
            JsonArray entries = new JsonArray();
            entries.add(entry);
            pool.add("entries", entries);
            JsonObject cond = new JsonObject();
            cond.addProperty("condition", "minecraft:survives_explosion");
            JsonArray conds = new JsonArray();
            conds.add(cond);
            pool.add("conditions", conds);
            pools.add(pool);
        }
        json.add("pools", pools);
        return json;
    }

    /** Stand-in of the game's deserializer: the minecraft:item entries of every pool, one of each. */
    public static LootTable fromJson(JsonObject json) {
        Builder b = lootTable();
        for (JsonElement pool : json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray())
            for (JsonElement e : pool.getAsJsonObject().getAsJsonArray("entries"))
                if (e.getAsJsonObject().get("type").getAsString().equals("minecraft:item"))
                    b.withItem(ForgeRegistries.ITEMS.getValue(new ResourceLocation(e.getAsJsonObject().get("name").getAsString())));
        return b.build();
    }

    public static class Builder {
        private final List<Item> drops = new ArrayList<>();

        /** Stand-in shortcut for withPool(one roll of this item). */
        public Builder withItem(ItemLike item) { drops.add(item.asItem()); return this; }

        public LootTable build() { return new LootTable(drops); }
    }
}
