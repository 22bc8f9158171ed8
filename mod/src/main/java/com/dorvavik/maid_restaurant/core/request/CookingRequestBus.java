/*
 * Holds one dimension's cooking requests as saved data, with one queue per restaurant, reached
 * through getInstance. RequestBus provides the queue storage, saving and change events; this class
 * supplies the data name, the NBT reader, and a cancel that also reaches the serving bus.
 */
package com.dorvavik.maid_restaurant.core.request;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

/**
 * 烹饪请求总线：每个维度一份，每家餐厅一个队列。厨师女仆从这里认领请求。
 */
public class CookingRequestBus extends RequestBus<CookingRequest> {

    private static final String DATA_NAME = "maid_restaurant_cooking_requests";

    private CookingRequestBus(ServerLevel level) {
        super(level);
    }

    public static CookingRequestBus getInstance(ServerLevel level) {
        // The level's data storage caches the bus under DATA_NAME, so each call for the same level
        // returns the same instance. Only the first call loads it from the saved tag.
        return level.getDataStorage().computeIfAbsent(tag -> {
            CookingRequestBus bus = new CookingRequestBus(level);
            bus.load(tag);
            return bus;
        }, () -> new CookingRequestBus(level), DATA_NAME);
    }

    /**
     * The entry id is the request's id.
     */
    public void enqueue(UUID restaurant, CookingRequest request, long gameTime) {
        add(restaurant, request.id, request, gameTime);
    }

    /**
     * Also cancels the serving request with the same id.
     */
    @Override
    public void cancel(UUID restaurant, UUID id) {
        super.cancel(restaurant, id);
        // A serving entry uses its cooking request's id, so this one id removes both. When there
        // is no such serving entry, nothing happens.
        ServingRequestBus.getInstance(level).cancel(restaurant, id);
    }

    @Override
    protected CookingRequest read(CompoundTag tag) {
        return CookingRequest.fromNBT(tag);
    }
}
