// Stand-in of Minecraft 1.20.1 LootTableSubProvider: only what the mod and the stand-ins call.
package net.minecraft.data.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

import java.util.function.BiConsumer;

public interface LootTableSubProvider {
    void generate(BiConsumer<ResourceLocation, LootTable.Builder> output);
}
