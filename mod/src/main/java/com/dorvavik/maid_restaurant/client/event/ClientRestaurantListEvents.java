/*
 * On client logout, resets ClientRestaurantList, which drops its entries, removed UUIDs and
 * pending created UUID and bumps its version, so the next connection starts from an empty list.
 */
package com.dorvavik.maid_restaurant.client.event;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "maid_restaurant", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientRestaurantListEvents {

    private ClientRestaurantListEvents() {}

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientRestaurantList.clear();
    }
}
