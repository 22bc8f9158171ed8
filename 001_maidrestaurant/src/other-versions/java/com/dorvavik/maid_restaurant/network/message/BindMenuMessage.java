/*
 * Handles a client request, run on the server, that turns the unbound menu in the sender's main
 * hand into a portable menu tied to a restaurant. The handler checks the held item first, then
 * ownership of the restaurant, then that the registry has an entry for it. Only after all three
 * checks pass does it swap the stack in place, copy the menu entries across and stamp the
 * restaurant key with the binder's UUID and name.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.data.menu.MenuEntry;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.item.UnboundMenuItem;
import com.dorvavik.maid_restaurant.network.ModPacket;

import java.util.Map;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 把手持的未绑定菜单转为便携菜单并绑定到指定餐厅。
 */
public record BindMenuMessage(UUID restaurant) implements ModPacket {
    public static final CustomPacketPayload.Type<BindMenuMessage> TYPE = new CustomPacketPayload.Type<>(MaidRestaurant.modLoc("bind_menu"));
    /**
     * The wire format is a single UUID, which encode writes and decode reads back in the same
     * form.
     */
    public static final StreamCodec<FriendlyByteBuf, BindMenuMessage> STREAM_CODEC = ModPacket.codec(BindMenuMessage::decode);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    @Override public void encode(FriendlyByteBuf buf) { buf.writeUUID(restaurant); }

    public static BindMenuMessage decode(FriendlyByteBuf buf) { return new BindMenuMessage(buf.readUUID()); }

    public static void handle(BindMenuMessage message, IPayloadContext context) {
        // The work is queued onto the main thread, so the inventory and the registry are changed
        // there and not on the network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            // The held-item check comes first, so a request sent while holding anything else is
            // dropped without any message to the player.
            if (player == null || !player.getMainHandItem().is(ModItems.UNBOUND_MENU.get())) return;
            RestaurantRegistry registry = RestaurantRegistry.of(player);
            // Ownership is checked before the entry lookup. A non-owner gets the failure text on
            // the action bar, because of the true flag, and the held stack is left unchanged.
            if (!registry.isOwner(message.restaurant, player.getUUID())) {
                player.displayClientMessage(RestaurantRegistry.failMessage(RestaurantRegistry.Fail.NOT_OWNER), true);
                return;
            }
            RestaurantRegistry.Entry entry = registry.find(message.restaurant);
            // A restaurant that passes the owner check but has no registry entry ends the request
            // silently, still before the held item is touched.
            if (entry == null) return;

            // 原地把未绑定菜单换成便携菜单(同槽位、同条目)，再绑定到该餐厅
            ItemStack unbound = player.getMainHandItem();
            player.setItemInHand(InteractionHand.MAIN_HAND, ModItems.PORTABLE_MENU.get().getDefaultInstance());
            Map<Integer, MenuEntry> entries = UnboundMenuItem.getEntries(unbound);
            // The entries are written with the unbound menu's own helper onto the new main-hand
            // stack. The restaurant key is set last, on that same stack.
            UnboundMenuItem.setEntries(player.getMainHandItem(), entries);
            RestaurantKey.set(player.getMainHandItem(), entry.asKey(), player.getUUID(), player.getName().getString());
        });
    }
}
