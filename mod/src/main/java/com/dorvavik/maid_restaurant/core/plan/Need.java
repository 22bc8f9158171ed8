package com.dorvavik.maid_restaurant.core.plan;

import net.minecraft.world.item.crafting.Ingredient;

/**
 * An amount of an ingredient that a node still needs.
 */
public record Need(Ingredient ingredient, int amount) {
}
