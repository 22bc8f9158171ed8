/*
 * Asks the server for the order list of the restaurant bound to the manual in the sender's main
 * hand. The handler subscribes the player to that restaurant and then sends one snapshot at once,
 * echoing the client's request id back in it. Nothing happens if the held item is not a manual or
 * carries no binding.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.RestaurantOrderSync;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端营业手册 → 服务端：请求一次订单列表。
 * 服务端收到后即入订阅，并立即回送一次订单快照。
 *
 * @param requestId 客户端请求 ID，随结果回传
 */
public record RequestRestaurantOrdersMessage(int requestId) {

    public static void encode(RequestRestaurantOrdersMessage msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.requestId);
    }

    public static RequestRestaurantOrdersMessage decode(FriendlyByteBuf buf) {
        return new RequestRestaurantOrdersMessage(buf.m_130242_());
    }

    public static void handle(RequestRestaurantOrdersMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // 仅认主手营业手册，读其上绑定的餐厅。
            ItemStack item = player.m_21205_();
            if (!item.m_150930_(ModItems.RESTAURANT_MANUAL.get())) return;
            RestaurantKey key = RestaurantKey.get(item);
            if (key.isEmpty()) return;
            // 订阅：此后该店订单变化持续向本玩家推送（见 RestaurantOrderSync）。
            RestaurantOrderSync.subscribe(player, key);
            // The snapshot uses the sender's current level and echoes msg.requestId, whereas the
            // refresh after a cancellation sends 0.
            NetworkHandler.sendToClientPlayer(RestaurantOrdersMessage.of(player.m_284548_(), key, msg.requestId()), player);
        });
        ctx.get().setPacketHandled(true);
    }
}
