// Stand-in of Minecraft 1.20.1 LootTable: only what the mod's datagen and the stand-ins call (one roll of each item entry).
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.List;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(LootContextParamSets.ALL_PARAMS, List.of());
    private final LootContextParamSet paramSet;
    private final List<ItemStack> drops;

    LootTable(LootContextParamSet paramSet, List<ItemStack> drops) { this.paramSet = paramSet; this.drops = List.copyOf(drops); }

    public static LootTable.Builder lootTable() { return new Builder(); }

    /** One of each drop (the tables here have one roll of one item each), with the tag its set_nbt function gives. */
    public List<ItemStack> getRandomItems() {
        // Every call returns one copy of each drop, with no randomness and no loot parameters,
        // while the game rolls each pool against the LootParams it is given.
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack s : drops) out.add(s.copy());
        return out;
    }

    /** The table as the game's JSON (its parameter set's type, one pool per drop, surviving explosions). */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", paramSet.getName());
        JsonArray pools = new JsonArray();
        for (ItemStack s : drops) {
            JsonObject pool = new JsonObject();
            pool.addProperty("rolls", 1.0);
            pool.addProperty("bonus_rolls", 0.0);
            JsonObject entry = new JsonObject();
            entry.addProperty("type", "minecraft:item");
            entry.addProperty("name", String.valueOf(ForgeRegistries.ITEMS.getKey(s.getItem())));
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

    /** Stand-in of the game's deserializer: the minecraft:item entries of every pool, one of each, with set_nbt applied. */
    public static LootTable fromJson(JsonObject json) {
        // Rolls, pool conditions and every function but set_nbt are ignored here, and non-item
        // entries are skipped, while the game's deserializer reads all of them.
        Builder b = lootTable();
        for (JsonElement pool : json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray())
            for (JsonElement e : pool.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                if (!entry.get("type").getAsString().equals("minecraft:item")) continue;
                ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString())));
                for (JsonElement f : entry.has("functions") ? entry.getAsJsonArray("functions") : new JsonArray())
                    if (f.getAsJsonObject().get("function").getAsString().equals("minecraft:set_nbt")) {
                        try {
                            stack.setTag(TagParser.parseTag(f.getAsJsonObject().get("tag").getAsString()));
                        } catch (CommandSyntaxException ex) {
                            throw new JsonSyntaxException(ex.getMessage());
                        }
                    }
                b.drops.add(stack);
            }
        return b.build();
    }

    public static class Builder {
        private final List<ItemStack> drops = new ArrayList<>();
        private LootContextParamSet paramSet = LootContextParamSets.ALL_PARAMS;

        /** Stand-in shortcut for withPool(one roll of this item). */
        public Builder withItem(ItemLike item) { drops.add(new ItemStack(item)); return this; }

        public Builder setParamSet(LootContextParamSet paramSet) { this.paramSet = paramSet; return this; }

        public LootTable build() { return new LootTable(paramSet, drops); }
    }
}
