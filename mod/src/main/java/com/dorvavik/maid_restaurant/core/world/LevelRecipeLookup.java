package com.dorvavik.maid_restaurant.core.world;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

/**
 * 以某个 Level 的 RecipeManager 实现的配方查询。
 */
public final class LevelRecipeLookup implements IRecipeLookup {
    private final Level level;

    private LevelRecipeLookup(Level level) {
        this.level = level;
    }

    /**
     * Reads the level's recipe manager on every call, so a datapack reload is seen at once.
     */
    public static LevelRecipeLookup of(Level level) {
        return new LevelRecipeLookup(level);
    }

    @Nullable
    @Override
    public Recipe<?> byKey(ResourceLocation id) {
        return level.getRecipeManager().byKey(id).orElse(null);
    }

    @Override
    public RegistryAccess registries() {
        return level.registryAccess();
    }
}
