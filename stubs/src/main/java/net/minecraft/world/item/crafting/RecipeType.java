// Stand-in of Minecraft 1.20.1 RecipeType: only what the mod and the host call.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = register("crafting");

    /** A vanilla type, registered in ForgeRegistries.RECIPE_TYPES as minecraft:<name>. */
    static <T extends Recipe<?>> RecipeType<T> register(String name) {
        RecipeType<T> type = simple(new ResourceLocation("minecraft", name));
        ForgeRegistries.RECIPE_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    /** Forge: a type whose toString is its id (not registered here; the mod registers it through its DeferredRegister). */
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        String name = id.toString();
        return new RecipeType<>() {
            @Override public String toString() { return name; }
        };
    }
}
