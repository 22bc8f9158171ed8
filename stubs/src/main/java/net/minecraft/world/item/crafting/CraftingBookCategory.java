// Stand-in of Minecraft 1.20.1 CraftingBookCategory: only what the mod and the host call.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING("building"), REDSTONE("redstone"), EQUIPMENT("equipment"), MISC("misc");

    private final String name;

    CraftingBookCategory(String name) { this.name = name; }

    public String getSerializedName() { return name; }

    /** The category named in recipe JSON, MISC when absent or unknown (as the game's codec default). */
    public static CraftingBookCategory byName(String name) {
        for (CraftingBookCategory c : values()) if (c.name.equals(name)) return c;
        return MISC;
    }
}
