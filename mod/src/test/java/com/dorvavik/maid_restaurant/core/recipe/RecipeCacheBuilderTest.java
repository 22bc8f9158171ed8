/*
 * Checks that the recipe cache is filled for a session and emptied when it ends. While the host
 * runs, bread maps to exactly one cached recipe, the steamed bread cooking recipe with the cooking
 * pot capability. Once the host stops, the lookup for bread is empty.
 */
package com.dorvavik.maid_restaurant.core.recipe;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.core.recipe.RecipeCacheBuilder.CachedRecipe;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

class RecipeCacheBuilderTest {
    @TempDir
    Path world;

    @Test
    void builtOnLoginAndClearedOnLogout() {
        Host host = Host.start(world);
        ResourceLocation pot = new ResourceLocation("farmersdelight", "cooking_pot");
        // The list must contain exactly this one entry; any other recipe that outputs bread would
        // make the comparison fail.
        assertEquals(List.of(new CachedRecipe(new ResourceLocation("farmersdelight", "cooking/steamed_bread"), pot)),
                RecipeCacheBuilder.get(Items.BREAD));
        host.stop();
        assertTrue(RecipeCacheBuilder.get(Items.BREAD).isEmpty());
    }
}
