/*
 * Cancels one order of the restaurant bound to the manual in the sender's main hand, then pushes a
 * fresh order snapshot back to that player. The restaurant comes from the held item, not from the
 * message, so the client chooses only the order id and whether it is a cooking order. Checks run
 * in order: held manual, non-empty binding, ownership. Any failure drops the request silently.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.ServingRequestBus;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.network.NetworkHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端营业手册 → 服务端：撤销订单。
 *
 * @param cooking true=撤销烹饪订单（同 id 的投递订单一并撤销）；false=仅撤销投递订单
 * @param id      订单 id
 */
public record CancelRestaurantOrderMessage(boolean cooking, UUID id) {

    public static void encode(CancelRestaurantOrderMessage msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.cooking);
        buf.m_130077_(msg.id);
    }

    public static CancelRestaurantOrderMessage decode(FriendlyByteBuf buf) {
        boolean cooking = buf.readBoolean();
        // The boolean is read before the uuid, matching the order encode wrote them.
        UUID id = buf.m_130259_();
        return new CancelRestaurantOrderMessage(cooking, id);
    }

    public static void handle(CancelRestaurantOrderMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // 仅认主手营业手册，并校验所有权。
            ItemStack item = player.m_21205_();
            if (!item.m_150930_(ModItems.RESTAURANT_MANUAL.get())) return;
            RestaurantKey key = RestaurantKey.get(item);
            if (key.isEmpty()) return;
            RestaurantRegistry registry = RestaurantRegistry.of(player);
            if (!registry.isOwner(key.uuid(), player.m_20148_())) return;
            // syncDisplay runs only after ownership passes and before any cancellation, and is
            // given the held manual itself.
            registry.syncDisplay(item);

            // Both the cancellation and the snapshot use the sender's current level, so only
            // orders in that level's buses are affected. The snapshot carries request id 0 rather
            // than any id from a client request.
            ServerLevel level = player.m_284548_();
            if (msg.cooking) {
                // 撤销烹饪请求，并撤销同 id 的投递请求。
                CookingRequestBus.getInstance(level).cancel(key.uuid(), msg.id);
                ServingRequestBus.getInstance(level).cancel(key.uuid(), msg.id);
            } else {
                // 仅撤销投递请求。
                ServingRequestBus.getInstance(level).cancel(key.uuid(), msg.id);
            }
            // 推一次刷新，让手册列表立即反映撤销。
            NetworkHandler.sendToClientPlayer(RestaurantOrdersMessage.of(level, key, 0), player);
        });
        ctx.get().setPacketHandled(true);
    }
}
