// Stand-in of Minecraft 1.20.1 LootDataManager: only what the stand-ins call (the loot tables the server loaded).
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeManager;

import java.util.HashMap;
import java.util.Map;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    /** Stand-in of the reload: reads data/<ns>/loot_tables/**.json on the loader's roots. */
    public void loadFromClasspath(ClassLoader loader) {
        tables.clear();
        RecipeManager.scanJson(loader, "loot_tables").forEach((id, json) -> tables.put(id, LootTable.fromJson(json.getAsJsonObject())));
    }

    public LootTable getLootTable(ResourceLocation id) { return tables.getOrDefault(id, LootTable.EMPTY); }
}
