/*
 * Asks the server to start a zone selection on the item in the sender's main hand for one zone
 * slot, either as a cuboid or as a point set. Both enums travel as the slot followed by the
 * action, and decode reads them in the same order. The handler ignores an empty hand and passes
 * any other stack on; the action only picks the boolean given to ZoneSelectionHandler.start.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.data.zone.ZoneSlot;
import com.dorvavik.maid_restaurant.item.ZoneSelectionHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端 → 服务端：对主手物品的指定区域槽位开始选区（长方体 / 点集），
 * 交给 {@link ZoneSelectionHandler#start} 处理。
 */
public record SelectZoneMessage(ZoneSlot slot, Action action) {

    public enum Action { CUBOID, POINTSET }

    public static void encode(SelectZoneMessage msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.slot);
        buf.m_130068_(msg.action);
    }

    public static SelectZoneMessage decode(FriendlyByteBuf buf) {
        return new SelectZoneMessage(buf.m_130066_(ZoneSlot.class), buf.m_130066_(Action.class));
    }

    public static void handle(SelectZoneMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack stack = player.m_21205_();
            if (stack.m_41619_()) return;
            switch (msg.action) {
                // false selects the cuboid form and true the point set; what that flag changes is
                // left to ZoneSelectionHandler.
                case CUBOID -> ZoneSelectionHandler.start(player, stack, msg.slot, false);
                case POINTSET -> ZoneSelectionHandler.start(player, stack, msg.slot, true);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
