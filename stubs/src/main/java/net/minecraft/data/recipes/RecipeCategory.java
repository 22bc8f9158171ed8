// Stand-in of Minecraft 1.20.1 RecipeCategory: only what the mod and the host call.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    BUILDING_BLOCKS("building_blocks"), DECORATIONS("decorations"), REDSTONE("redstone"), TRANSPORTATION("transportation"),
    TOOLS("tools"), COMBAT("combat"), FOOD("food"), BREWING("brewing"), MISC("misc");

    private final String folder;

    RecipeCategory(String folder) { this.folder = folder; }

    public String getFolderName() { return folder; }
}
