/*
 * Forge bus event that carries a server level and a restaurant UUID. Both values are fixed in the
 * constructor and are read back only through the two getters.
 */
package com.dorvavik.maid_restaurant.core.request;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.eventbus.api.Event;

public class RestaurantOrdersChangedEvent extends Event {

    private final ServerLevel level;
    private final UUID restaurant;

    public RestaurantOrdersChangedEvent(ServerLevel level, UUID restaurant) {
        this.level = level;
        this.restaurant = restaurant;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public UUID getRestaurant() {
        return restaurant;
    }
}
