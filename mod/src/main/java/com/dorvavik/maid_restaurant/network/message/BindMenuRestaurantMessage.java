/*
 * Carries one restaurant uuid from client to server and, on the server thread, binds or clears the
 * restaurant recorded on the menu in the sender's main hand. Decode reads back the single uuid
 * that encode wrote. The handler checks in order that a sender exists, that the held stack is a
 * menu and that the sender may edit it. Only then does the NONE sentinel clear the binding, or an
 * owned, registered restaurant get written with the player's uuid and display name.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.data.menu.MenuAccess;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端 → 服务端：把餐厅绑定写到主手菜单的 NBT（见 {@link RestaurantKey}）。
 *
 * <ul>
 *   <li>{@code restaurant == NONE}：清除菜单上的绑定。</li>
 *   <li>有效餐厅：校验所有权后写入菜单。</li>
 * </ul>
 *
 * @param restaurant 目标餐厅 uuid（{@link RestaurantKey#NONE} 表示清除）
 */
public record BindMenuRestaurantMessage(UUID restaurant) {

    public static void encode(BindMenuRestaurantMessage msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.restaurant);
    }

    public static BindMenuRestaurantMessage decode(FriendlyByteBuf buf) {
        return new BindMenuRestaurantMessage(buf.m_130259_());
    }

    public static void handle(BindMenuRestaurantMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack held = player.m_21205_();
            if (!MenuAccess.isMenu(held)) return;
            // 须有编辑权才能绑定或清除菜单上的餐厅。
            if (!MenuAccess.canEdit(player, held)) {
                MenuAccess.notifyDenied(player);
                return;
            }
            // NONE is tested after the edit check but before the ownership check, so clearing
            // needs edit rights yet never needs the player to own any restaurant.
            if (RestaurantKey.NONE.equals(msg.restaurant)) {
                RestaurantKey.clear(held);
                return;
            }
            RestaurantRegistry registry = RestaurantRegistry.of(player);
            if (!registry.isOwner(msg.restaurant, player.m_20148_())) {
                // 在 action bar 提示，不写入菜单。
                player.m_5661_(RestaurantRegistry.failMessage(RestaurantRegistry.Fail.NOT_OWNER), true);
                return;
            }
            // Ownership has passed, but the entry is still looked up; a null result ends the
            // handler silently, with no action-bar message.
            RestaurantRegistry.Entry entry = registry.find(msg.restaurant);
            if (entry == null) return;
            RestaurantKey.set(held, entry.asKey(), player.m_20148_(), player.m_7755_().getString());
        });
        // Marked handled at once, while the queued work runs later on the server thread.
        ctx.get().setPacketHandled(true);
    }
}
