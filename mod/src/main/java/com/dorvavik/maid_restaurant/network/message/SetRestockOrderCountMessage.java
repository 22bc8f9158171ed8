/*
 * Client-to-server request that sets the count on a RestockOrderItem stack held by the sender; the
 * count travels as a single int and handle applies it on the server thread.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.item.RestockOrderItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/** 客户端 → 服务端：设置主手补货单的购买数量。 */
public record SetRestockOrderCountMessage(int count) {

    public static void encode(SetRestockOrderCountMessage msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.count);
    }

    public static SetRestockOrderCountMessage decode(FriendlyByteBuf buf) {
        return new SetRestockOrderCountMessage(buf.m_130242_());
    }

    public static void handle(SetRestockOrderCountMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) {
                return;
            }
            ItemStack held = player.m_21205_();
            // The held item is checked again on the server, so if it is no longer a
            // RestockOrderItem the message is ignored; otherwise the count is passed to setCount
            // unchanged.
            if (held.m_41720_() instanceof RestockOrderItem) {
                RestockOrderItem.setCount(held, msg.count);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
