// Stand-in of Minecraft 1.20.1 CraftingRecipe: only what the mod and the host call.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
    @Override default RecipeType<?> getType() { return RecipeType.CRAFTING; }

    CraftingBookCategory category();
}
