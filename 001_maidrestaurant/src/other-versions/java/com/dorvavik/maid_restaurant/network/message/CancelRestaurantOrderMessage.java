/*
 * Cancels one order of the restaurant bound to the manual in the sender's main hand, then sends
 * the updated order list back to that player. The handler runs on the main thread and requires a
 * bound manual and ownership of its restaurant. It calls the registry's syncDisplay on the stack,
 * then cancels the id on the cooking bus, the serving bus or both, depending on the flag. Each bus
 * instance is fetched for the player's server level.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.ServingRequestBus;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.network.ModPacket;
import com.dorvavik.maid_restaurant.network.NetworkHandler;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 手册内取消一条厨房/服务订单。
 * <p>cooking=true 时从烹饪池和服务池一并取消该 id；否则只从服务池取消。
 * 改完后把最新清单回推给手册。
 */
public record CancelRestaurantOrderMessage(boolean cooking, UUID id) implements ModPacket {
    public static final CustomPacketPayload.Type<CancelRestaurantOrderMessage> TYPE = new CustomPacketPayload.Type<>(MaidRestaurant.modLoc("cancel_restaurant_order"));
    public static final StreamCodec<FriendlyByteBuf, CancelRestaurantOrderMessage> STREAM_CODEC = ModPacket.codec(CancelRestaurantOrderMessage::decode);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    @Override
    public void encode(FriendlyByteBuf buf) {
        // The flag is written before the id, matching the read order in decode.
        buf.writeBoolean(cooking);
        buf.writeUUID(id);
    }

    public static CancelRestaurantOrderMessage decode(FriendlyByteBuf buf) {
        boolean cooking = buf.readBoolean();
        UUID id = buf.readUUID();
        return new CancelRestaurantOrderMessage(cooking, id);
    }

    public static void handle(CancelRestaurantOrderMessage message, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            if (player == null) return;
            ItemStack stack = player.getMainHandItem();
            // Only a restaurant manual is accepted. The manual's key, not anything in the packet,
            // decides which restaurant is affected.
            if (!stack.is(ModItems.RESTAURANT_MANUAL.get())) return;
            RestaurantKey manual = RestaurantKey.get(stack);
            if (manual.isEmpty()) return; // 必须手持绑定的手册
            RestaurantRegistry registry = RestaurantRegistry.of(player);
            // Unlike the bind messages, a non-owner is turned away with no message.
            if (!registry.isOwner(manual.uuid(), player.getUUID())) return; // 仅主人可取消
            // syncDisplay runs after the owner check and before any cancellation, even when the id
            // matches no order.
            registry.syncDisplay(stack);

            ServerLevel level = player.serverLevel();
            // The same id is used on both buses, so a cooking cancel also removes the serving
            // order that shares it. A serving cancel leaves the cooking bus untouched.
            if (message.cooking) {
                CookingRequestBus.getInstance(level).cancel(manual.uuid(), message.id);
                // 同 id 的服务单一并撤掉
                ServingRequestBus.getInstance(level).cancel(manual.uuid(), message.id);
            } else {
                ServingRequestBus.getInstance(level).cancel(manual.uuid(), message.id);
            }
            // The reply is built after the cancels have run and is sent only to the sender.
            NetworkHandler.sendToClientPlayer(RestaurantOrdersMessage.of(level, manual), player);
        });
    }
}
