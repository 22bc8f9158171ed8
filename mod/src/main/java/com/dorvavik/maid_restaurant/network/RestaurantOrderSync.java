/*
 * Pushes restaurant order updates to players who are watching a restaurant. subscribe records, per
 * level, which restaurant UUID each player watches, and each RestaurantOrdersChangedEvent marks
 * that restaurant as dirty. At the end of every PUSH_INTERVAL-th server tick, each level's dirty
 * set is drained, and each still-valid watcher of a dirty restaurant gets a
 * RestaurantOrdersMessage. A watcher is dropped when it can't be found, is in another level, or no
 * longer holds a RestaurantManualItem for that restaurant. Watchers are also dropped on logout,
 * and a level's entries on unload. All state lives in static HashMaps touched only by these
 * handlers and the two public methods.
 */
package com.dorvavik.maid_restaurant.network;

import com.dorvavik.maid_restaurant.core.request.RestaurantOrdersChangedEvent;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.item.RestaurantManualItem;
import com.dorvavik.maid_restaurant.network.message.RestaurantOrdersMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 服务端侧的餐厅订单广播器。只管「订阅了哪家餐厅」与「餐厅数据是否有更新」；
 * 数据改动由 RestaurantOrdersChangedEvent 驱动，本类不扫描数据。
 */
@Mod.EventBusSubscriber(modid = "maid_restaurant")
public final class RestaurantOrderSync {

    /**
     * Changes inside one window merge into a single push. At tick count 20 a push happens, since
     * 20 % 10 == 0. Ticks 21 to 29 only gather changes.
     */
    private static final int PUSH_INTERVAL = 10;

    /**
     * Level to restaurant UUIDs changed since the last push; a Set, so repeated changes collapse
     * into one.
     */
    private static final Map<ServerLevel, Set<UUID>> PENDING = new HashMap<>();
    /**
     * Level to (player UUID to restaurant UUID), so a player watches one restaurant per level, and
     * a new subscribe replaces the old one.
     */
    private static final Map<ServerLevel, Map<UUID, UUID>> VIEWERS = new HashMap<>();

    private RestaurantOrderSync() {
    }

    /**
     * Keyed by the player's current level. If the player later changes level, the old entry is
     * removed during the tick loop.
     */
    public static void subscribe(ServerPlayer player, RestaurantKey restaurant) {
        VIEWERS.computeIfAbsent(player.m_284548_(), level -> new HashMap<>())
                .put(player.m_20148_(), restaurant.uuid());
    }

    /**
     * Only the map for the player's current level is cleared.
     */
    public static void unsubscribe(ServerPlayer player) {
        var viewers = VIEWERS.get(player.m_284548_());
        if (viewers != null) {
            viewers.remove(player.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onOrdersChanged(RestaurantOrdersChangedEvent event) {
        // Only marks the restaurant as dirty; sending waits for the next push tick.
        PENDING.computeIfAbsent(event.getLevel(), level -> new HashSet<>()).add(event.getRestaurant());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) {
            return;
        }

        // Between push ticks the dirty sets stay in PENDING untouched.
        if (event.getServer().m_129921_() % PUSH_INTERVAL != 0) {
            return;
        }

        // The keys are copied because entries are removed inside the loop. Each level's dirty set
        // is drained even when it has no watchers, so those changes are dropped, not kept.
        for (var level : new ArrayList<>(PENDING.keySet())) {
            var dirty = PENDING.remove(level);
            var viewers = VIEWERS.get(level);
            if (dirty == null || dirty.isEmpty() || viewers == null || viewers.isEmpty()) {
                continue;
            }

            // An explicit iterator lets stale watchers be removed during the pass.
            var iterator = viewers.entrySet().iterator();
            while (iterator.hasNext()) {
                var watcher = iterator.next();
                var player = level.m_7654_().m_6846_().m_11259_(watcher.getKey());
                if (player == null || player.m_284548_() != level) {
                    iterator.remove();
                    continue;
                }

                var stack = player.m_21205_();
                if (!(stack.m_41720_() instanceof RestaurantManualItem)) {
                    iterator.remove();
                    continue;
                }

                // The manual's key must still match the subscribed restaurant, so switching
                // manuals ends the subscription.
                var key = RestaurantKey.get(stack);
                if (key.isEmpty() || !key.uuid().equals(watcher.getValue())) {
                    iterator.remove();
                    continue;
                }

                // Only watchers of a restaurant that changed receive a message; the others stay
                // subscribed.
                if (dirty.contains(watcher.getValue())) {
                    NetworkHandler.sendToClientPlayer(RestaurantOrdersMessage.of(level, key, 0), player);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // The player is removed from every level's map, since the event does not say which one
        // holds the entry.
        var playerId = event.getEntity().m_20148_();
        for (var viewers : VIEWERS.values()) {
            viewers.remove(playerId);
        }
    }

    // 维度卸载：清掉它的订阅表与待推送集合。
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Only ServerLevel instances are keys in these maps, so other levels need no cleanup.
        if (event.getLevel() instanceof ServerLevel level) {
            VIEWERS.remove(level);
            PENDING.remove(level);
        }
    }
}
