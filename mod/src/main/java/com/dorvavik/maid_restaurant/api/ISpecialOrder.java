/*
 * Processor contract for special orders: handle a stack for a restaurant on the server and report
 * whether anything changed.
 */
package com.dorvavik.maid_restaurant.api;

import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public interface ISpecialOrder {
    public boolean process(ServerLevel level, RestaurantKey restaurant, ItemStack stack);
}
