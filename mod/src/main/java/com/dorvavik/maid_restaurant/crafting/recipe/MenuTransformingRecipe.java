/*
 * A shapeless crafting recipe whose assembly searches the grid for an item with the menu tag. When
 * it finds one, it copies that item's dish entries through MenuData and its restaurant binding
 * through RestaurantKey onto the recipe's product. Without such an item the product is the
 * recipe's default result. The recipe is flagged special and reports the mod's menu-transforming
 * serializer.
 */
package com.dorvavik.maid_restaurant.crafting.recipe;

import com.dorvavik.maid_restaurant.data.menu.MenuData;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.init.ModRecipes;
import com.dorvavik.maid_restaurant.init.tag.TagMod;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/** 菜单转换配方:无序合成,若容器中有菜单物品,则把它的菜品条目与门店标签带到配方产物上;
 * 没有菜单物品时只得默认产物。 */
public class MenuTransformingRecipe extends ShapelessRecipe {

    public MenuTransformingRecipe(
        ResourceLocation id,
        CraftingBookCategory category,
        ItemStack result,
        NonNullList<Ingredient> ingredients
    ) {
        super(id, "", category, result, ingredients);
    }

    @Override
    public ItemStack m_5874_(CraftingContainer inv, RegistryAccess access) {
        ItemStack source = findMenuItem(inv);
        // The product starts from the recipe's own result for the given registries, and menu data
        // is then written onto it.
        ItemStack result = this.m_8043_(access).m_41777_();
        if (!source.m_41619_()) {
            // 菜品条目与门店标签一并带到产物上。
            MenuData.setEntries(result, MenuData.getEntries(source));
            // setEntries replaces the whole entry list. A menu with no entries therefore leaves
            // the product with empty lists, not with whatever the default result carried.
            RestaurantKey.copy(source, result);
        }
        return result;
    }

    /** 容器中第一个带菜单标签的物品;没有则为空堆叠。 */
    private static ItemStack findMenuItem(CraftingContainer inv) {
        // Slots are checked in index order and the search stops at the first menu found. With two
        // menus in the grid, only the lower slot's entries and binding are carried over.
        for (int i = 0; i < inv.m_6643_(); ++i) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_204117_(TagMod.MENU_ITEM)) return stack;
        }
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_5598_() {
        return true; // 特殊配方,不在配方书中显示
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        // Looks up the registered serializer on each call, not at construction.
        return ModRecipes.MENU_TRANSFORMING_SERIALIZER.get();
    }
}
