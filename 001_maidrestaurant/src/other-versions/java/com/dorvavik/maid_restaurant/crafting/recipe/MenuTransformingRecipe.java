/*
 * Shapeless crafting recipe that carries menu data into its output. When the result is built, the
 * grid is scanned for the first stack tagged MENU_ITEM. That stack's menu entries are written onto
 * the result. Its restaurant compound is copied as well, unless the result is the unbound menu
 * item.
 */
package com.dorvavik.maid_restaurant.crafting.recipe;

import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.init.ModRecipes;
import com.dorvavik.maid_restaurant.init.tag.TagMod;
import com.dorvavik.maid_restaurant.item.UnboundMenuItem;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

public class MenuTransformingRecipe extends ShapelessRecipe {

    public MenuTransformingRecipe(
            ResourceLocation id,
            CraftingBookCategory category,
            ItemStack result,
            NonNullList<Ingredient> ingredients
    ) {
        // Passes an empty group string; the id, category, result and ingredients go straight to
        // ShapelessRecipe.
        super(id, "", category, result, ingredients);
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess registryAccess) {
        ItemStack itemstack = findMenuItem(container);
        // The menu data below is written onto this result stack, never onto the grid stack it is
        // read from.
        ItemStack result = m_8043_(registryAccess).m_41777_();

        // When no grid slot matched, findMenuItem returns f_41583_, and this guard decides whether
        // anything is copied at all.
        if (!itemstack.m_41619_()) {
            UnboundMenuItem.setEntries(result, UnboundMenuItem.getEntries(itemstack));
            // An unbound-menu result gets only the entries; every other result also receives the
            // source stack's restaurant compound.
            if (!result.m_150930_(ModItems.UNBOUND_MENU.get())) {
                RestaurantKey.copy(itemstack, result);
            }
        }

        return result;
    }

    private static ItemStack findMenuItem(CraftingContainer container) {
        // Returns the lowest-index matching slot, so any later menu stacks in the grid are
        // ignored.
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack itemstack = container.m_8020_(i);
            if (itemstack.m_204117_(TagMod.MENU_ITEM)) {
                return itemstack;
            }
        }
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_5598_() {
        return true;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.MENU_TRANSFORMING_SERIALIZER.get();
    }
}
