/*
 * Client-to-server order submission from a held menu item. handle checks on the server that the
 * held stack's MenuKind and bound restaurant uuid match the message, refreshes the stack's display
 * through the registry, then maps the client's slot numbers onto the menu entries stored on the
 * stack through resolve. A BELL menu stores the accepted orders on the item; any other kind turns
 * each order into a CookingRequest, optionally bound to serving targets, queues it on the level's
 * cooking bus, removes the stack's targets and shows a success hint in the action bar.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.ServingRequest;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.core.world.LevelRecipeLookup;
import com.dorvavik.maid_restaurant.data.menu.MenuEntry;
import com.dorvavik.maid_restaurant.data.menu.OrderEntry;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.item.BellMenuItem;
import com.dorvavik.maid_restaurant.item.MenuKind;
import com.dorvavik.maid_restaurant.item.ServingTargets;
import com.dorvavik.maid_restaurant.item.UnboundMenuItem;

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
 * 客户端 → 服务端：用户在手持菜单界面提交的点单。处理前重新校验手持物的种类与所属餐厅，
 * 并以服务端持有的菜单内容解析客户端发来的槽位。
 */
public record SubmitOrdersMessage(MenuKind kind, RestaurantKey restaurant, List<Order> orders) {

    /**
     * MAX_ORDER_COUNT limits how many orders one submission can yield in resolve; MAX_COUNT is the
     * upper bound, with 1 as the lower, applied to each order's count.
     */
    private static final int MAX_ORDER_COUNT = 7;
    private static final int MAX_COUNT = 64;

    public record Order(int slot, int count) {
    }

    public static void encode(SubmitOrdersMessage msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.kind);
        buf.m_130077_(msg.restaurant.uuid());
        buf.m_130070_(msg.restaurant.name());
        // Each order is two ints, slot then count; in decode the Order constructor's arguments run
        // left to right, so the first read becomes slot.
        buf.m_236828_(msg.orders, (b, order) -> {
            b.m_130130_(order.slot);
            b.m_130130_(order.count);
        });
    }

    public static SubmitOrdersMessage decode(FriendlyByteBuf buf) {
        MenuKind kind = buf.m_130066_(MenuKind.class);
        RestaurantKey restaurant = new RestaurantKey(buf.m_130259_(), buf.m_130277_());
        List<Order> orders = buf.m_236845_(b -> new Order(b.m_130242_(), b.m_130242_()));
        return new SubmitOrdersMessage(kind, restaurant, orders);
    }

    public static void handle(SubmitOrdersMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) {
                return;
            }

            ItemStack stack = player.m_21205_();
            // The held stack decides, not the message: if the player now holds a different kind of
            // menu, the submission is silently dropped.
            if (MenuKind.of(stack) != msg.kind) {
                return;
            }
            RestaurantKey menuRestaurant = RestaurantKey.get(stack);
            // Only the uuid is compared, and the client's name is ignored; menuRestaurant from the
            // stack is the key the requests are queued under.
            if (menuRestaurant.isEmpty() || !menuRestaurant.uuid().equals(msg.restaurant.uuid())) {
                return;
            }

            RestaurantRegistry.of(player).syncDisplay(stack);

            // Recipes come only from the entries on the stack; the client supplies just slot
            // numbers and counts.
            List<OrderEntry> accepted = resolve(UnboundMenuItem.getEntries(stack), msg.orders);
            if (accepted.isEmpty()) {
                return;
            }

            if (msg.kind == MenuKind.BELL) {
                // A bell menu replaces its stored orders and creates no cooking requests.
                BellMenuItem.setOrderEntries(stack, accepted);
                return;
            }

            ServerLevel level = player.m_284548_();
            List<ServingRequest.Target> targets = ServingTargets.get(stack);
            for (OrderEntry order : accepted) {
                // The root is copied so applyCount works on the copy rather than on the menu
                // entry's own root node.
                RecipeNode recipeCopy = order.getEntry().getRoot().copy();
                CookingRequest req = new CookingRequest(recipeCopy);
                req.root.applyCount(LevelRecipeLookup.of(level), order.getCount());
                if (!targets.isEmpty()) {
                    // With targets, bindRequest attaches a serving request for the final
                    // ingredient and count; when one is produced it gets its own new list, so
                    // orders never share a target list.
                    req.bindRequest(recipeCopy.getIngredient(), order.getCount());
                    if (req.boundRequest != null) {
                        req.boundRequest.targets = new ArrayList<>(targets);
                    }
                }
                CookingRequestBus.getInstance(level).enqueue(menuRestaurant.uuid(), req);
            }
            // Targets are removed only after every accepted order has been queued, so they apply
            // to this submission alone.
            ServingTargets.remove(stack);

            MutableComponent hint = Component.m_237115_("message.maid_restaurant.order_success")
                    .m_130940_(ChatFormatting.GREEN);
            player.f_8906_.m_9829_(new ClientboundSetActionBarTextPacket(hint));
        });
        ctx.get().setPacketHandled(true);
    }

    private static List<OrderEntry> resolve(Map<Integer, MenuEntry> menu, List<Order> orders) {
        List<OrderEntry> resolved = new ArrayList<>();
        for (Order request : orders) {
            // The limit is checked before each lookup, so with ten valid orders the first seven
            // are kept and the last three are ignored.
            if (resolved.size() >= MAX_ORDER_COUNT) {
                break;
            }
            MenuEntry entry = menu.get(request.slot);
            // An unknown slot, or an entry with no root, is skipped without using up a place;
            // orders for slots 2, 99 and 3 with slot 99 empty give two entries.
            if (entry == null || entry.getRoot() == null) {
                continue;
            }
            resolved.add(new OrderEntry(Mth.m_14045_(request.count, 1, MAX_COUNT), entry));
        }
        return resolved;
    }
}
