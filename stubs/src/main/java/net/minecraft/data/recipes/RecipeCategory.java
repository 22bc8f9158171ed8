// Stand-in of Minecraft 1.20.1 RecipeCategory: only what the mod and the host call.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    BUILDING_BLOCKS, DECORATIONS, REDSTONE, TRANSPORTATION, TOOLS, COMBAT, FOOD, BREWING, MISC
}
