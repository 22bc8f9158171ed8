/*
 * Reads menu-transforming recipes by delegating to the vanilla shapeless serializer, then rebuilds
 * the result as a MenuTransformingRecipe with the same id, category, result and ingredients.
 * Network writes also use the shapeless format, so fromNetwork reads back exactly what toNetwork
 * wrote.
 */
package com.dorvavik.maid_restaurant.crafting.serializer;

import com.dorvavik.maid_restaurant.crafting.recipe.MenuTransformingRecipe;
import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * Reads and writes a menu-transforming recipe in the shapeless recipe's format.
 */
public class MenuTransformingRecipeSerializer implements RecipeSerializer<MenuTransformingRecipe> {
    @Override
    public MenuTransformingRecipe fromJson(ResourceLocation id, JsonObject json) {
        return of(id, RecipeSerializer.SHAPELESS_RECIPE.fromJson(id, json));
    }

    @Override
    public MenuTransformingRecipe fromNetwork(ResourceLocation id, FriendlyByteBuf buf) {
        return of(id, RecipeSerializer.SHAPELESS_RECIPE.fromNetwork(id, buf));
    }

    @Override
    public void toNetwork(FriendlyByteBuf buf, MenuTransformingRecipe recipe) {
        // The shapeless serializer accepts this recipe because MenuTransformingRecipe must be a
        // ShapelessRecipe for this call to compile.
        RecipeSerializer.SHAPELESS_RECIPE.toNetwork(buf, recipe);
    }

    private static MenuTransformingRecipe of(ResourceLocation id, ShapelessRecipe shapeless) {
        return new MenuTransformingRecipe(id, shapeless.category(), shapeless.getResultItem(null), shapeless.getIngredients());
    }
}
