/*
 * Carries an empty network message that removes the sending player from restaurant order sync;
 * encode writes nothing and decode returns a new record, so handling depends only on the sender.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.network.RestaurantOrderSync;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Unsubscribes the player from restaurant order updates.
 */
public record UnsubscribeRestaurantOrdersMessage() {

    /**
     * Writes no bytes, matching decode, which reads none.
     */
    public static void encode(UnsubscribeRestaurantOrdersMessage msg, FriendlyByteBuf buf) {
    }

    public static UnsubscribeRestaurantOrdersMessage decode(FriendlyByteBuf buf) {
        return new UnsubscribeRestaurantOrdersMessage();
    }

    public static void handle(UnsubscribeRestaurantOrdersMessage message, Supplier<NetworkEvent.Context> context) {
        // Queued with enqueueWork so the unsubscribe runs on the main game thread rather than the
        // network thread.
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            // A null sender is skipped, so nothing is unsubscribed without a server player.
            if (player != null) RestaurantOrderSync.unsubscribe(player);
        });
        // Marked handled at once, before the queued work runs.
        context.get().setPacketHandled(true);
    }
}
