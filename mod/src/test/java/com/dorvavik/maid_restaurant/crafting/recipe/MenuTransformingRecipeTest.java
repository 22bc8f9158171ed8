/*
 * Checks that the two menu conversion recipes carry every dish and the restaurant binding across.
 * Portable menu plus gold ingot makes a bell menu, and bell menu plus paper makes a portable menu
 * again. JEI's crafting list must hold exactly these two recipes, each described by id and
 * ingredients.
 */
package com.dorvavik.maid_restaurant.crafting.recipe;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;

import mezz.jei.api.constants.RecipeTypes;

import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import standin.mods.Jei;

class MenuTransformingRecipeTest extends HostTest {
    @Test
    void craftingKeepsDishesAndRestaurantAndJeiListsTheRecipes() {
        // The same NBT string is expected back verbatim after both crafts, so any tag the recipe
        // added or dropped would fail the match.
        String data = "{index_list:[I;0],entry_list:[{name:\"Soup\",root:{ingredient:[{id:\"minecraft:bread\",Count:1b}],count:1}}],"
                + "restaurant:{uuid:[I;1,2,3,4],name:\"Diner\"}}";
        host.run("give portable_menu 1 " + data);
        host.run("give gold_ingot");
        host.run("give paper");
        // The craft arguments fill the nine grid cells in order, with "-" meaning empty.
        assertTrue(host.run("craft portable_menu gold_ingot - - - - - - -").contains("maid_restaurant:bell_menu x1 \"Bell Menu\" " + data));
        assertTrue(host.run("craft bell_menu paper - - - - - - -").contains("maid_restaurant:portable_menu x1 \"Portable Menu\" " + data));

        // Descriptions are sorted before comparing, so the order in which JEI lists the recipes
        // does not matter.
        assertEquals("[maid_restaurant:bell_menu <- portable_menu+gold_ingot, maid_restaurant:portable_menu_from_bell_menu <- bell_menu+paper]",
                Jei.recipes(RecipeTypes.CRAFTING).stream().map(MenuTransformingRecipeTest::describe).sorted().toList().toString());
    }

    /**
     * Describes a recipe as its id followed by the path of each ingredient's first matching item,
     * joined by "+". For example: "...bell_menu <- portable_menu+gold_ingot".
     */
    static String describe(CraftingRecipe recipe) {
        StringBuilder in = new StringBuilder();
        recipe.getIngredients().forEach(i -> in.append(in.isEmpty() ? "" : "+").append(ForgeRegistries.ITEMS.getKey(i.getItems()[0].getItem()).getPath()));
        return recipe.getId() + " <- " + in;
    }
}
