/*
 * Handles a menu order submission on the server: the client sends the menu kind, the restaurant
 * key and a list of slot/count pairs, and handle checks them against the held item before acting.
 * Orders go through resolve, which keeps only slots that exist in the item's menu entries, clamps
 * each count and caps the list length. A bell only stores the validated orders on itself. Any
 * other kind turns each order into a cooking request, binds serving targets read from the item
 * when there are any, and queues the request on the level's request bus under the restaurant's
 * UUID.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.ServingRequest;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.core.world.LevelRecipeLookup;
import com.dorvavik.maid_restaurant.data.menu.MenuData;
import com.dorvavik.maid_restaurant.data.menu.MenuEntry;
import com.dorvavik.maid_restaurant.data.menu.OrderEntry;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.item.BellMenuItem;
import com.dorvavik.maid_restaurant.item.MenuKind;
import com.dorvavik.maid_restaurant.item.ServingTargets;
import java.util.ArrayList;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端 → 服务端。
 * <p>
 * 一次提交本页的点单项（slot + 数量）。服务端对照手持菜单验证每项，
 * 铃铛把有效项记录到物品上，其余菜单为每项排入一个烹饪请求；附带校验 kind 防止换物品。
 */
public record SubmitOrdersMessage(
        MenuKind kind, RestaurantKey restaurant, List<Order> orders) {

    /** 单次提交最多接受的点单项数。 */
    private static final int MAX_ORDER_COUNT = 7;
    /**
     * Upper bound for one order's count; resolve clamps each requested count into the range 1..64.
     */
    private static final int MAX_COUNT = 64;

    public record Order(int slot, int count) {}

    /**
     * Field order here must match decode exactly: kind, restaurant UUID, restaurant name, then the
     * order list with slot before count for each entry.
     */
    public static void encode(SubmitOrdersMessage msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.kind);
        buf.m_130077_(msg.restaurant.uuid());
        buf.m_130070_(msg.restaurant.name());
        buf.m_236828_(msg.orders, (b, o) -> {
            b.m_130130_(o.slot());
            b.m_130130_(o.count());
        });
    }

    public static SubmitOrdersMessage decode(FriendlyByteBuf buf) {
        return new SubmitOrdersMessage(
                buf.m_130066_(MenuKind.class),
                new RestaurantKey(buf.m_130259_(), buf.m_130277_()),
                buf.m_236845_(b -> new Order(b.m_130242_(), b.m_130242_())));
    }

    public static void handle(SubmitOrdersMessage msg, Supplier<NetworkEvent.Context> context) {
        // The work is queued to run later instead of running right away, because it reads and
        // changes the player's held item and the level.
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null) return;

            ItemStack held = player.m_21205_();
            // 上报的 kind 必须与手持物品实际类型一致，否则丢弃
            if (MenuKind.of(held) != msg.kind()) return;

            RestaurantKey key = RestaurantKey.get(held);
            // Only the UUID is compared; the restaurant name sent by the client is not checked
            // against the item.
            if (key.isEmpty() || !key.uuid().equals(msg.restaurant().uuid())) {
                return;
            }

            RestaurantRegistry.of(player).syncDisplay(held);
            List<OrderEntry> validated =
                    resolve(MenuData.getEntries(held), msg.orders());
            if (validated.isEmpty()) return; // 无有效项 → 静默丢弃

            if (msg.kind() == MenuKind.BELL) {
                // 铃铛：只把点单记录到物品上
                BellMenuItem.setOrderEntries(held, validated);
                return;
            }

            // 每项一个烹饪请求；有上菜目标时再绑定上菜请求
            ServerLevel level = player.m_284548_();
            List<ServingRequest.Target> targets =
                    ServingTargets.get(held);
            for (OrderEntry order : validated) {
                // Each order gets its own copy of the menu entry's root, so applyCount works on
                // that copy and not on the tree stored in the menu.
                RecipeNode cloned = order.getEntry().getRoot().copy();
                CookingRequest req = new CookingRequest(cloned);
                req.root.applyCount(LevelRecipeLookup.of(level), order.getCount());
                if (!targets.isEmpty()) {
                    // bindRequest may leave boundRequest null, which is why the next line checks
                    // it before assigning targets.
                    req.bindRequest(cloned.getIngredient(), order.getCount());
                    if (req.boundRequest != null) {
                        // 每个请求拿一份目标副本
                        req.boundRequest.targets = new ArrayList<>(targets);
                    }
                }

                CookingRequestBus.getInstance(level)
                        .enqueue(key.uuid(), req, level.m_46467_());
            }
            // 目标已交给各请求，清掉物品上的目标
            ServingTargets.remove(held);
            // 提交成功给操作者一个确认反馈
            MutableComponent msgText = Component
                            .m_237115_("message.maid_restaurant.order_success")
                            .m_130940_(ChatFormatting.GREEN);
            // The confirmation reaches the action bar only when a non-bell submission queued at
            // least one request; bell submissions and discarded messages return earlier with no
            // feedback.
            player.f_8906_.m_9829_(new ClientboundSetActionBarTextPacket(msgText));
        });
        // Marked handled right away; the queued work runs afterwards.
        context.get().setPacketHandled(true);
    }

    // ---------- 服务端验证 ----------

    private static List<OrderEntry> resolve(Map<Integer, MenuEntry> entries, List<Order> orders) {
        List<OrderEntry> out = new ArrayList<>();
        for (Order o : orders) {
            // Stops once seven entries are accepted, and skipped slots do not count toward the
            // limit: with ten orders whose third slot is empty, the first seven valid ones are
            // kept. Orders for the same slot are not merged, so each one uses a place.
            if (out.size() >= MAX_ORDER_COUNT) break;
            MenuEntry entry = entries.get(o.slot());
            if (entry == null || entry.getRoot() == null) continue; // 无效 slot
            // Count clamp example: 0 becomes 1, 100 becomes 64, and 5 stays 5.
            out.add(new OrderEntry(Mth.m_14045_(o.count(), 1, MAX_COUNT), entry));
        }
        return out;
    }
}
