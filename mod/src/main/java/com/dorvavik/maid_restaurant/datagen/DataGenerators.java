/*
 * Adds the mod's data providers when the data-gathering event fires on the mod bus. Each provider
 * is guarded by a flag from the event. The two recipe providers and the loot table provider run
 * only when server data is requested, and the block model generator runs only when client assets
 * are requested.
 */
package com.dorvavik.maid_restaurant.datagen;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.datagen.loottable.BlockLootTables;
import com.dorvavik.maid_restaurant.datagen.model.BlockModelGenerator;
import com.dorvavik.maid_restaurant.datagen.recipe.ShapedRecipeProvider;
import com.dorvavik.maid_restaurant.datagen.recipe.ShapelessRecipeProvider;

import java.util.List;
import java.util.Set;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The data run: recipes and block loot tables (server data) and the block model (client assets).
 */
@Mod.EventBusSubscriber(modid = MaidRestaurant.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class DataGenerators {
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        generator.addProvider(event.includeServer(), new ShapedRecipeProvider(output));
        generator.addProvider(event.includeServer(), new ShapelessRecipeProvider(output));
        // The loot provider gets an empty set of required tables and a single sub-provider,
        // BlockLootTables, under the block loot context. It therefore writes only block loot
        // tables.
        generator.addProvider(event.includeServer(), new LootTableProvider(output, Set.of(),
                List.of(new LootTableProvider.SubProviderEntry(BlockLootTables::new, LootContextParamSets.BLOCK))));
        // The model generator also receives the event's existing file helper.
        generator.addProvider(event.includeClient(), new BlockModelGenerator(output, event.getExistingFileHelper()));
    }
}
