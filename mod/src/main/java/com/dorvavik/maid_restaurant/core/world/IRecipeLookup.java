/*
 * Narrow recipe source for callers: recipes looked up by id, plus a RegistryAccess.
 */
package com.dorvavik.maid_restaurant.core.world;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;

/**
 * 配方注册表的窄接口：按 id 取配方，同时暴露 {@link RegistryAccess}。
 */
public interface IRecipeLookup {
    /**
     * Null when no recipe is registered under the given id.
     */
    @Nullable
    Recipe<?> byKey(ResourceLocation id);

    RegistryAccess registries();
}
