/*
 * Collects every menu-transforming recipe among the client world's crafting recipes and rebuilds
 * each as a plain shapeless recipe with the same id, group, category, result and ingredients. When
 * no client world is loaded, it returns an empty list.
 */
package com.dorvavik.maid_restaurant.compat.jei;

import com.google.common.collect.Lists;
import com.dorvavik.maid_restaurant.crafting.recipe.MenuTransformingRecipe;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;

public class MenuTransformingRecipeMaker {
    public static List<CraftingRecipe> createRecipes() {
        List<CraftingRecipe> recipes = Lists.newArrayList();

        // The client world is null while no world is loaded, such as at the main menu.
        Level level = Minecraft.getInstance().level;
        if (level != null) {
            level.getRecipeManager().getAllRecipesFor(RecipeType.CRAFTING).stream()
                    .filter(craftingRecipe -> craftingRecipe instanceof MenuTransformingRecipe)
                    .map(craftingRecipe -> {
                        MenuTransformingRecipe recipe = (MenuTransformingRecipe) craftingRecipe;
                        // The result item is resolved against the world's registry access, which
                        // is why the world must be checked for null first.
                        ShapelessRecipe shapelessRecipe = new ShapelessRecipe(recipe.getId(), recipe.getGroup(), recipe.category(),
                                recipe.getResultItem(level.registryAccess()), recipe.getIngredients());
                        return shapelessRecipe;
                    }).forEach(recipes::add);
        }

        return recipes;
    }

    private MenuTransformingRecipeMaker() {
    }
}
