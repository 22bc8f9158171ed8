/*
 * Client-side Forge bus hooks that tie the restaurant cache to the connection. On login a LIST
 * action with a null id and an empty string is sent to the server. On logout the recipe cache and
 * the cached restaurant list are both cleared, so nothing from the previous session remains.
 */
package com.dorvavik.maid_restaurant.client.event;

import com.dorvavik.maid_restaurant.core.recipe.RecipeCacheBuilder;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.RestaurantActionMessage;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "maid_restaurant", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientSessionEvents {

    private ClientSessionEvents() {
    }

    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.LIST, null, ""));
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        RecipeCacheBuilder.clearCache();
        ClientRestaurantList.clear();
    }
}
