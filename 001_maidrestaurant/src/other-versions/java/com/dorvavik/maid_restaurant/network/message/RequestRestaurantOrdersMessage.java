/*
 * Asks the server for the order list of the restaurant bound to the manual in the sender's main
 * hand. The packet has no fields, and the reply is a RestaurantOrdersMessage sent back to the same
 * player.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.network.ModPacket;
import com.dorvavik.maid_restaurant.network.NetworkHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 客户端请求手持手册所绑定餐厅的当前点单清单。
 */
public record RequestRestaurantOrdersMessage() implements ModPacket {
    public static final CustomPacketPayload.Type<RequestRestaurantOrdersMessage> TYPE = new CustomPacketPayload.Type<>(MaidRestaurant.modLoc("request_restaurant_orders"));
    public static final StreamCodec<FriendlyByteBuf, RequestRestaurantOrdersMessage> STREAM_CODEC = ModPacket.codec(RequestRestaurantOrdersMessage::decode);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /**
     * There are no fields, so nothing is written. Decode likewise reads nothing and returns a new
     * instance.
     */
    @Override public void encode(FriendlyByteBuf buf) {}

    public static RequestRestaurantOrdersMessage decode(FriendlyByteBuf buf) { return new RequestRestaurantOrdersMessage(); }

    public static void handle(RequestRestaurantOrdersMessage message, IPayloadContext context) {
        // The work is queued onto the main thread, where the held stack and the level are read.
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            if (player == null) return;
            ItemStack stack = player.getMainHandItem();
            // A request made while holding anything other than a manual, or while holding an
            // unbound manual, gets no reply.
            if (!stack.is(ModItems.RESTAURANT_MANUAL.get())) return;
            RestaurantKey manual = RestaurantKey.get(stack);
            if (manual.isEmpty()) return; // 必须手持绑定的手册
            // No ownership check is made here, so any player holding a bound manual gets that
            // restaurant's list. The list is built from the player's server level and the manual's
            // key.
            NetworkHandler.sendToClientPlayer(RestaurantOrdersMessage.of(player.serverLevel(), manual), player);
        });
    }
}
