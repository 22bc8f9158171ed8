/*
 * Generates three shaped crafting recipes: two licences built around a cooking guide, and an order
 * bell. Each ShapedRecipeBuilder chain lays out a three-row pattern, maps each pattern character
 * to an item or item tag, attaches a named unlock criterion and passes the result to the supplied
 * consumer.
 */
package com.dorvavik.maid_restaurant.datagen.recipe;

import com.dorvavik.maid_restaurant.init.ModItems;

import java.util.function.Consumer;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Items;

public class ShapedRecipeProvider extends ModRecipeProvider{

    public ShapedRecipeProvider(PackOutput output) {
        super(output);
    }

    @Override
    public void m_245200_(Consumer<FinishedRecipe> recipe) {
        // A plus shape, with four Items.f_41870_ in the arms around a cooking guide at the centre.
        // The corners are written as spaces, so they must stay empty.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.CHEF_LICENSE.get())
            .m_126130_(" A ")
            .m_126130_("ABA")
            .m_126130_(" A ")
            .m_126127_('A', Items.f_41870_)
            .m_126127_('B', ModItems.COOKING_GUIDE.get())
            .m_126132_("has_cooking_guide", m_125977_(ModItems.COOKING_GUIDE.get()))
            .m_176498_(recipe);

        // Uses the same plus layout as the chef licence with Items.f_42416_ in the arms, so the
        // two recipes differ only in the 'A' key.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.WAITER_LICENSE.get())
            .m_126130_(" A ")
            .m_126130_("ABA")
            .m_126130_(" A ")
            .m_126127_('A', Items.f_42416_)
            .m_126127_('B', ModItems.COOKING_GUIDE.get())
            .m_126132_("has_cooking_guide", m_125977_(ModItems.COOKING_GUIDE.get()))
            .m_176498_(recipe);

        // Uses three Items.f_42417_ (top centre and both ends of the middle row) and four items
        // from ItemTags.f_13182_ (the centre and the whole bottom row). 'B' is bound to a tag
        // through m_206416_, so any item in that tag fits.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.DECORATIONS, ModItems.ORDER_BELL.get())
            .m_126130_(" A ")
            .m_126130_("ABA")
            .m_126130_("BBB")
            .m_126127_('A', Items.f_42417_)
            .m_206416_('B', ItemTags.f_13182_)
            .m_126132_("has_gold_ingot", m_125977_(Items.f_42417_))
            .m_176498_(recipe);

    }
}
