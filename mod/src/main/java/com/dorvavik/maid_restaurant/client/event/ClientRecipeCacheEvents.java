/*
 * Listens on the Forge bus on the client side only and clears the RecipeCacheBuilder cache each
 * time the client player logs out, so cached recipe data from one connection is not kept for the
 * next.
 */
package com.dorvavik.maid_restaurant.client.event;

import com.dorvavik.maid_restaurant.core.recipe.RecipeCacheBuilder;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "maid_restaurant", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientRecipeCacheEvents {

    private ClientRecipeCacheEvents() {}

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        RecipeCacheBuilder.clearCache();
    }
}
