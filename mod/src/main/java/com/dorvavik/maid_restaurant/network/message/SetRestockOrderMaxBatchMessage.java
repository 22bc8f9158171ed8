/*
 * Sets the per-dispatch cap of the restock order held in the sender's main hand to the value the
 * client sent. The cap travels as one int and is passed unchanged to RestockOrderItem.setMaxBatch,
 * with no bounds applied in this handler.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.item.RestockOrderItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端 → 服务端：把主手补货单的“每次配发上限”设为 {@code maxBatch}
 * （见 {@link RestockOrderItem#setMaxBatch}）。
 */
public record SetRestockOrderMaxBatchMessage(int maxBatch) {

    public static void encode(SetRestockOrderMaxBatchMessage msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.maxBatch);
    }

    public static SetRestockOrderMaxBatchMessage decode(FriendlyByteBuf buf) {
        return new SetRestockOrderMaxBatchMessage(buf.m_130242_());
    }

    public static void handle(SetRestockOrderMaxBatchMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack stack = player.m_21205_();
            // 非补货单：静默忽略。
            if (!(stack.m_41720_() instanceof RestockOrderItem)) return;
            RestockOrderItem.setMaxBatch(stack, msg.maxBatch);
        });
        ctx.get().setPacketHandled(true);
    }
}
