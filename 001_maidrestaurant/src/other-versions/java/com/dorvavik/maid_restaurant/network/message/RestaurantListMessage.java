/*
 * Server-to-client reply with the player's restaurant list, the id of a just-created restaurant or
 * null, and an error key; handle passes the decoded message to ClientRestaurantList.accept on the
 * client thread.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.client.event.ClientRestaurantList;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

/** 餐厅本子列表（服务端 → 客户端）。既用于回应 LIST 请求，也用于推送增删改后的最新列表。 */
public record RestaurantListMessage(List<Entry> entries, @Nullable UUID created, String error) {

    public record Entry(UUID uuid, String name) {

        /**
         * An entry goes on the wire as uuid then name, and decode reads them back in that order.
         */
        public static void encode(FriendlyByteBuf buf, Entry e) {
            buf.m_130077_(e.uuid);
            buf.m_130070_(e.name);
        }

        public static Entry decode(FriendlyByteBuf buf) {
            return new Entry(buf.m_130259_(), buf.m_130277_());
        }
    }

    public static void encode(RestaurantListMessage m, FriendlyByteBuf buf) {
        buf.m_236828_(m.entries, Entry::encode);
        // Same presence-flag scheme as the request, so a null created arrives as null; error is
        // always written and has no such flag.
        buf.writeBoolean(m.created != null);
        if (m.created != null)
            buf.m_130077_(m.created);
        buf.m_130070_(m.error);
    }

    public static RestaurantListMessage decode(FriendlyByteBuf buf) {
        List<Entry> entries = buf.m_236845_(Entry::decode);
        UUID created = buf.readBoolean() ? buf.m_130259_() : null;
        return new RestaurantListMessage(entries, created, buf.m_130277_());
    }

    public static void handle(RestaurantListMessage m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientRestaurantList.accept(m));
        ctx.get().setPacketHandled(true);
    }
}
