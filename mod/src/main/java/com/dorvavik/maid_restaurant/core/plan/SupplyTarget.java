package com.dorvavik.maid_restaurant.core.plan;

import com.dorvavik.maid_restaurant.api.IMaidStorage;

import net.minecraft.core.BlockPos;

/**
 * A storage that holds a wanted ingredient.
 */
public record SupplyTarget(BlockPos pos, IMaidStorage storage) {
}
