package com.dorvavik.maid_restaurant.datagen.recipe;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeProvider;

/**
 * Shared base of the mod's recipe providers.
 */
public abstract class ModRecipeProvider extends RecipeProvider {
    protected ModRecipeProvider(PackOutput output) {
        super(output);
    }
}
