// Stand-in of Minecraft 1.20.1 Recipe: only what the mod and the host call.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean matches(C container, Level level);

    default ItemStack m_5874_(C container, RegistryAccess access) { return assemble(container, access); } // assemble
    ItemStack assemble(C container, RegistryAccess access);

    default ItemStack m_8043_(RegistryAccess access) { return getResultItem(access); } // getResultItem
    ItemStack getResultItem(RegistryAccess access);

    default NonNullList<ItemStack> getRemainingItems(C container) {
        NonNullList<ItemStack> out = NonNullList.withSize(container.getContainerSize(), ItemStack.EMPTY);
        for (int i = 0; i < out.size(); i++) {
            // Asks the Item for its remainder, while Forge asks the ItemStack, so remainders that
            // depend on the stack are missed here.
            var rem = container.getItem(i).getItem().getCraftingRemainingItem();
            if (rem != null) out.set(i, new ItemStack(rem));
        }
        return out;
    }

    default NonNullList<Ingredient> getIngredients() { return NonNullList.create(); }

    default boolean m_5598_() { return false; } // isSpecial

    default String getGroup() { return ""; }

    ResourceLocation getId();

    default RecipeSerializer<?> m_7707_() { return getSerializer(); } // getSerializer
    RecipeSerializer<?> getSerializer();

    RecipeType<?> getType();
}
