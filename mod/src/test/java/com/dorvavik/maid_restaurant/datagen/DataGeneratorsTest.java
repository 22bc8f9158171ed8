package com.dorvavik.maid_restaurant.datagen;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Console;

class DataGeneratorsTest {
    @TempDir
    Path out;

    JsonObject read(String path) throws IOException {
        return JsonParser.parseString(Files.readString(out.resolve(path))).getAsJsonObject();
    }

    @Test
    void dataRunWritesRecipesLootTablesAndModel() throws IOException {
        Console.main(new String[] {"--data", out.toString()});
        try (Stream<Path> files = Files.list(out.resolve("data/maid_restaurant/recipes"))) {
            assertEquals(Set.of("chef_license.json", "waiter_license.json", "order_bell.json", "cooking_guide.json",
                    "portable_menu.json", "restaurant_manual.json", "restock_order.json", "restaurant_core.json",
                    "cooking_guide_clear_nbt.json"), files.map(p -> p.getFileName().toString()).collect(Collectors.toSet()));
        }
        assertEquals(JsonParser.parseString("""
                {"type":"minecraft:crafting_shaped","category":"misc","pattern":[" A ","ABA"," A "],
                 "key":{"A":{"item":"minecraft:white_wool"},"B":{"item":"maid_restaurant:cooking_guide"}},
                 "result":{"item":"maid_restaurant:chef_license"},"show_notification":true}"""), read("data/maid_restaurant/recipes/chef_license.json"));
        assertEquals(JsonParser.parseString("""
                {"type":"minecraft:crafting_shapeless","category":"misc",
                 "ingredients":[{"item":"minecraft:iron_ingot"},{"item":"minecraft:iron_ingot"},{"item":"minecraft:chest"},{"item":"maid_restaurant:cooking_guide"}],
                 "result":{"item":"maid_restaurant:restaurant_core"}}"""), read("data/maid_restaurant/recipes/restaurant_core.json"));
        assertEquals(JsonParser.parseString("""
                {"type":"minecraft:block","pools":[{"rolls":1.0,"bonus_rolls":0.0,
                 "entries":[{"type":"minecraft:item","name":"maid_restaurant:order_bell"}],
                 "conditions":[{"condition":"minecraft:survives_explosion"}]}]}"""), read("data/maid_restaurant/loot_tables/blocks/order_bell.json"));
        assertTrue(Files.exists(out.resolve("data/maid_restaurant/loot_tables/blocks/restaurant_core.json")));
        assertEquals(JsonParser.parseString("""
                {"parent":"minecraft:block/cube_all","textures":{"all":"maid_restaurant:block/creative_crate"}}"""),
                read("assets/maid_restaurant/models/block/creative_crate.json"));
    }
}
