/*
 * Applies a recipe cache snapshot received as bytes on the client, and returns early without
 * applying it when m_91091_ is true.
 */
package com.dorvavik.maid_restaurant.client.event;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.core.recipe.RecipeCacheBuilder;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ClientRecipeCache {

    private ClientRecipeCache() {}

    public static void apply(byte[] data) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91091_()) {
            return;
        }
        // Any exception from the snapshot is logged and swallowed, so a bad payload does not stop
        // the caller.
        try {
            RecipeCacheBuilder.applySnapshot(data);
        } catch (Exception e) {
            MaidRestaurant.LOGGER.error("Failed to apply recipe cache snapshot", e);
        }
    }
}
