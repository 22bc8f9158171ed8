package com.dorvavik.maid_restaurant.core.plan;

import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.Nullable;

/**
 * Where a planner looks for items to fetch instead of making them.
 */
public interface ISupplySource {
    @Nullable SupplyTarget findFirst(Ingredient ingredient);
}
