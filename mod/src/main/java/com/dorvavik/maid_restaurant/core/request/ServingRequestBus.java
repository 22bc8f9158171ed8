/*
 * Holds one dimension's serving requests as saved data, with one queue per restaurant, under its
 * own data name so it is stored apart from the cooking bus. getInstance returns the level's cached
 * instance, which is loaded from the stored tag the first time.
 */
package com.dorvavik.maid_restaurant.core.request;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

/**
 * 投递请求总线：做好的菜等待女仆从来源送到目标。每个维度一份，每家餐厅一个队列。
 */
public class ServingRequestBus extends RequestBus<ServingRequest> {

    private static final String DATA_NAME = "maid_restaurant_serving_requests";

    private ServingRequestBus(ServerLevel level) {
        super(level);
    }

    public static ServingRequestBus getInstance(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(tag -> {
            ServingRequestBus bus = new ServingRequestBus(level);
            bus.load(tag);
            return bus;
        }, () -> new ServingRequestBus(level), DATA_NAME);
    }

    /**
     * The entry id is the request's id, normally that of the cooking request it was bound to.
     */
    public void enqueue(UUID restaurant, ServingRequest request) {
        // Unlike the cooking bus, which takes the time as a parameter, this reads the entry time
        // from the level.
        add(restaurant, request.id, request, level.getGameTime());
    }

    @Override
    protected ServingRequest read(CompoundTag tag) {
        return ServingRequest.fromNBT(tag);
    }
}
