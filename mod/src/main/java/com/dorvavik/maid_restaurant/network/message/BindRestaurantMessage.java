/*
 * Binds an owned restaurant either to a restaurant core block at a given position or to a license
 * or manual held in the sender's main hand, chosen by whether the position is null. On the wire
 * come a presence boolean, the optional block position and then the uuid, and decode reads them in
 * that same order. The handler first requires ownership and a registered entry, then hands off to
 * bindItem or bindCore. Both store the restaurant's key and the player's uuid.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.blockentity.RestaurantCoreBlockEntity;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.init.ModItems;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

/**
 * 把餐厅绑定到某个目标上：服务端校验所有权后写入。
 *
 * <ul>
 *   <li>{@code pos != null} → 绑定位置对应的 {@link com.dorvavik.maid_restaurant.blockentity.RestaurantCoreBlockEntity}；</li>
 *   <li>{@code pos == null} → 绑定玩家手持的物品（厨师证 / 侍者证 / 营业手册）。</li>
 * </ul>
 *
 * @param pos        方块目标；{@code null} 表示物品目标
 * @param restaurant 目标餐厅 uuid
 */
public record BindRestaurantMessage(@Nullable BlockPos pos, UUID restaurant) {

    public static void encode(BindRestaurantMessage msg, FriendlyByteBuf buf) {
        BlockPos pos = msg.pos;
        // The flag lets decode know whether a position follows; without it the uuid read after
        // would be misaligned.
        buf.writeBoolean(pos != null);
        if (pos != null) buf.m_130064_(pos);
        buf.m_130077_(msg.restaurant);
    }

    public static BindRestaurantMessage decode(FriendlyByteBuf buf) {
        // The flag is read first; false yields a null pos, which the handler treats as an item
        // target.
        BlockPos pos = buf.readBoolean() ? buf.m_130135_() : null;
        return new BindRestaurantMessage(pos, buf.m_130259_());
    }

    public static void handle(BindRestaurantMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            RestaurantRegistry registry = RestaurantRegistry.of(player);
            // 餐厅须属于该玩家；名称由服务端读取。
            if (!registry.isOwner(msg.restaurant, player.m_20148_())) {
                player.m_5661_(RestaurantRegistry.failMessage(RestaurantRegistry.Fail.NOT_OWNER), true);
                return;
            }
            RestaurantRegistry.Entry entry = registry.find(msg.restaurant);
            // A uuid that passes the ownership check but has no registry entry ends the handler
            // silently.
            if (entry == null) return;
            if (msg.pos == null) {
                bindItem(player, entry);
            } else {
                bindCore(player, msg.pos, entry);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    private static void bindItem(ServerPlayer player, RestaurantRegistry.Entry entry) {
        ItemStack held = player.m_21205_();
        // Only these three item kinds are bound; any other held stack is left untouched without
        // feedback.
        if (!held.m_150930_(ModItems.CHEF_LICENSE.get())
                && !held.m_150930_(ModItems.WAITER_LICENSE.get())
                && !held.m_150930_(ModItems.RESTAURANT_MANUAL.get())) return;
        RestaurantKey.set(held, entry.asKey(), player.m_20148_(), player.m_7755_().getString());
    }

    private static void bindCore(ServerPlayer player, BlockPos pos, RestaurantRegistry.Entry entry) {
        // The distance is measured to the block centre (each coordinate plus 0.5); past 64 the core
        // is left unchanged. The block entity, looked up after, must be a restaurant core.
        // 距离校验。
        if (player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) > 64) return;
        // The pattern match both checks the block entity's type and names it core; a different or
        // absent block entity leaves the world unchanged.
        if (!(player.m_9236_().m_7702_(pos) instanceof RestaurantCoreBlockEntity core)) return;
        // The core receives the key and the binding player's uuid, but unlike the item path it
        // gets no player name.
        core.setRestaurant(entry.asKey(), player.m_20148_());
    }

    @Nullable
    public BlockPos pos() {
        return pos;
    }
}
