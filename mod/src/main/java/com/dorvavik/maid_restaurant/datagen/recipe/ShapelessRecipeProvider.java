/*
 * Generates the mod's shapeless crafting recipes. The cooking guide is the base item: it is an
 * ingredient of the portable menu, the restaurant manual, the restock order and the restaurant
 * core. Each recipe has an unlock criterion tied to one of its ingredients. A last recipe crafts a
 * single guide back into a fresh guide.
 */
package com.dorvavik.maid_restaurant.datagen.recipe;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.init.ModItems;

import java.util.function.Consumer;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.world.item.Items;

public class ShapelessRecipeProvider extends ModRecipeProvider {
    public ShapelessRecipeProvider(PackOutput output) {
        super(output);
    }

    @Override
    public void m_245200_(Consumer<FinishedRecipe> consumer) {

        // Guide recipe: two different vanilla items, unlocked by owning the first of them.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.MISC, ModItems.COOKING_GUIDE.get(), 1)
                .m_126209_(Items.f_42516_)
                .m_126209_(Items.f_42619_)
                .m_126132_("has_paper", m_125977_(Items.f_42516_))
                .m_176498_(consumer);

        // Needs three cooking guides and one vanilla item; it unlocks once the player holds a
        // guide.
        ShapelessRecipeBuilder
                .m_246517_(RecipeCategory.MISC, ModItems.PORTABLE_MENU.get(), 1)
                .m_126209_(Items.f_42614_)
                .m_126211_(ModItems.COOKING_GUIDE.get(), 3)
                .m_126132_("has_cooking_guide", m_125977_(ModItems.COOKING_GUIDE.get()))
                .m_176498_(consumer);

        ShapelessRecipeBuilder
                .m_246517_(RecipeCategory.MISC, ModItems.RESTAURANT_MANUAL.get(), 1)
                .m_126209_(Items.f_42517_)
                .m_126209_(ModItems.COOKING_GUIDE.get())
                .m_126132_("has_book", m_125977_(Items.f_42517_))
                .m_176498_(consumer);

        // Unlock depends on the vanilla ingredient, not on the guide.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.MISC, ModItems.RESTOCK_ORDER.get(), 1)
                .m_126209_(ModItems.COOKING_GUIDE.get())
                .m_126209_(Items.f_42532_)
                .m_126132_("has_ink_sac", m_125977_(Items.f_42532_))
                .m_176498_(consumer);

        // Four ingredients in total: two of one vanilla item, one of another, and one guide.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.MISC, ModItems.RESTAURANT_CORE.get(), 1)
                .m_126211_(Items.f_42416_, 2)
                .m_126209_(Items.f_42009_)
                .m_126209_(ModItems.COOKING_GUIDE.get())
                .m_126132_("has_iron_ingot", m_125977_(Items.f_42416_))
                .m_176498_(consumer);

        // Crafting one guide on its own gives a new guide stack, so any NBT on the input is not
        // carried over. The recipe is saved under its own id because the default id, taken from
        // the result item, would clash with the first guide recipe.
        ShapelessRecipeBuilder
                .m_245498_(RecipeCategory.MISC, ModItems.COOKING_GUIDE.get())
                .m_126209_(ModItems.COOKING_GUIDE.get())
                .m_126132_("has_cooking_guide", m_125977_(ModItems.COOKING_GUIDE.get()))
                .m_126140_(consumer, MaidRestaurant.modLoc("cooking_guide_clear_nbt"));
    }
}
