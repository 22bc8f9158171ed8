package com.dorvavik.maid_restaurant.core.order;

import com.dorvavik.maid_restaurant.api.IMaidStorage;
import com.dorvavik.maid_restaurant.api.ISpecialOrder;
import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.ServingRequest;
import com.dorvavik.maid_restaurant.core.request.ServingRequestBus;
import com.dorvavik.maid_restaurant.core.storage.MaidStorageRegistry;
import com.dorvavik.maid_restaurant.core.world.LevelRecipeLookup;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.zone.AbstractZone;
import com.dorvavik.maid_restaurant.item.RestockOrderItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/**
 * Singleton handler that turns a restock order into one cooking request for the missing amount of
 * the bound item. It uses the order's zone containers as both the stock count and the delivery
 * targets.
 */
public class RestockOrderProcessor implements ISpecialOrder {
    public static final RestockOrderProcessor INSTANCE = new RestockOrderProcessor();

    private static final int MAX_TARGETS = 16;
    public static final int MAX_BATCH = 64;    // default per-cycle production cap

    // Zone volume cap: at most this many blocks are scanned per order.
    public static final int MAX_VOLUME = 128;

    // How long a cached container scan stays valid before it is rebuilt.
    private static final long CACHE_TICKS = 2400L;

    // Safety cap so cache entries of old orders can't accumulate
    private static final int MAX_CACHES = 256;
    /**
     * Keyed by order id and shared by every caller, hence the concurrent map.
     */
    private static final Map<UUID, ContainerCache> caches = new ConcurrentHashMap<>();

    // True when a request was enqueued or the stack had no order id yet; false when the order can't be processed.
    @Override
    public boolean process(ServerLevel level, RestaurantKey restaurant, ItemStack stack) {
        var inputInv = RestockOrderItem.getInventory(stack);
        var zone = RestockOrderItem.getZone(stack);
        if (zone == null || zone.size() > MAX_VOLUME) {
            return false; // absent, or over the cap
        }
        var bound = RestockOrderItem.getRecipe(inputInv);
        if (bound == null) return false;
        var ingredient = bound.getIngredient();
        if (ingredient.m_43947_()) return false; // empty ingredient
        int target = RestockOrderItem.getCount(stack);
        if (target <= 0) return false;

        // Read before getOrderId, so the result reflects the stack as it arrived. Every early exit
        // below returns this: true only for a stack that had no order id.
        boolean absorbed = !RestockOrderItem.hasOrderId(stack); // no order id stored on the stack yet

        UUID orderId = RestockOrderItem.getOrderId(stack);
        var containers = containers(level, zone, orderId);
        if (containers.isEmpty()) return absorbed;

        // Enough in stock already
        int inStock = count(level, containers, ingredient, target);
        if (inStock >= target) return absorbed;

        // Inbound: own queued CookingRequests + pending servings, matched by `source`.
        int deficit = target - inStock - inflight(level, restaurant.uuid(), orderId);
        if (deficit <= 0) return absorbed;

        // Containers in the zone that can accept the item
        var targets = findTargets(level, containers, ingredient);
        if (targets.isEmpty()) return absorbed;

        int cap = RestockOrderItem.getMaxBatch(stack);
        if (cap <= 0) cap = MAX_BATCH; // unset → default batch
        // Example: deficit 100 with no batch set gives a cap of 64, so 64 are requested now and
        // the rest on a later pass.
        int amount = Math.min(deficit, cap);
        var request = new CookingRequest(bound.copy());
        request.source = orderId;
        // Scales the recipe tree to the batch size before the serving request is bound to it.
        request.root.applyCount(LevelRecipeLookup.of(level), amount);
        // Bind the serving request that delivers the batch to the target containers
        var serving = request.bindRequest(bound.getIngredient(), amount);
        serving.targets = targets;
        // Stamped with the current game time.
        CookingRequestBus.getInstance(level).enqueue(restaurant.uuid(), request, level.m_46467_());
        return true;
    }

    // ===== container scan + cache (rebuilt when stale or the zone or dimension changed) =====

    // Per-order cache of the containers found in the order's zone.
    private static final class ContainerCache {
        final ResourceKey<Level> dim;
        final AbstractZone zone;
        final List<Container> containers;
        final long builtAt;

        ContainerCache(ResourceKey<Level> dim, AbstractZone zone, List<Container> containers, long builtAt) {
            this.dim = dim;
            this.zone = zone;
            this.containers = containers;
            this.builtAt = builtAt;
        }
    }

    private static List<Container> containers(ServerLevel level, AbstractZone zone, UUID orderId) {
        long now = level.m_46467_();
        var cache = caches.get(orderId);
        // Reused only for the same dimension and zone and while younger than CACHE_TICKS.
        // Otherwise the zone is rescanned.
        if (cache != null && cache.dim.equals(level.m_46472_()) && cache.zone.equals(zone) && now - cache.builtAt < CACHE_TICKS) {
            return cache.containers;
        }
        cache = new ContainerCache(level.m_46472_(), zone, collect(level, zone), now);
        // Pruning runs only when the map is full. If no entry has expired, every entry is dropped
        // so the map stays bounded.
        if (caches.size() >= MAX_CACHES) {
            caches.values().removeIf(e -> now - e.builtAt >= CACHE_TICKS); // drop expired first
            if (caches.size() >= MAX_CACHES) caches.clear(); // still full — safety bound
        }
        caches.put(orderId, cache);
        return cache.containers;
    }

    // Scan up to MAX_VOLUME blocks of the zone.
    private static List<Container> collect(ServerLevel level, AbstractZone zone) {
        List<Container> result = new ArrayList<>();
        int scanned = 0;
        for (var pos : zone) {
            // Stops after MAX_VOLUME positions, even if the zone yields more.
            if (++scanned > MAX_VOLUME) break;
            var storage = MaidStorageRegistry.tryGetAt(level, pos);
            if (storage != null) result.add(new Container(pos, storage));
        }
        return result;
    }

    private static int count(ServerLevel level, List<Container> containers, Ingredient ingredient, int stopAfter) {
        long total = 0;
        // Blocks of one storage network share a key and report the same contents, so each
        // storage is counted once.
        Set<Object> counted = new HashSet<>();
        for (var c : containers) {
            if (!counted.add(c.storage().getStorageKey(level, c.pos()))) continue;
            // The running total is a long, so many large counts cannot overflow before the cap
            // check.
            total += c.storage().count(level, c.pos(), ingredient);
            // Returns the cap rather than the true total. The returned value therefore always fits
            // an int.
            if (total >= stopAfter) return stopAfter; // plenty in stock; caller only compares to target
        }
        return (int) total;
    }

    // Containers that accept at least one item, in scan order.
    private static List<ServingRequest.Target> findTargets(ServerLevel level, List<Container> containers, Ingredient ingredient) {
        List<ServingRequest.Target> targets = new ArrayList<>();
        var ings = ingredient.m_43908_();
        if (ings.length == 0) return targets;
        // Probes with one unit of the ingredient's first matching stack. Simulate mode means no
        // container is changed.
        var probe = ings[0].m_255036_(1); // simulate inserting a single item
        for (var c : containers) {
            var overflow = c.storage().insert(level, c.pos(), probe, true);
            // An empty remainder means the probe would be fully accepted. Anything left over skips
            // the container.
            if (!overflow.m_41619_()) continue;
            targets.add(new ServingRequest.Target(c.pos(), ServingRequest.Kind.STORAGE));
            // At most MAX_TARGETS containers are listed, in scan order.
            if (targets.size() >= MAX_TARGETS) break;
        }
        return targets;
    }

    private record Container(BlockPos pos, IMaidStorage storage) {}

    // Pending production + pending servings for THIS order (matched by `source`).
    private static int inflight(ServerLevel level, UUID restaurant, UUID orderId) {
        int sum = 0;
        var cookingPool = CookingRequestBus.getInstance(level).pool(restaurant);
        if (cookingPool != null) for (var e : cookingPool.getEntries()) {
            var req = e.getRequest();
            if (!orderId.equals(req.source)) continue;
            // Counts the queued production plus every source already bound to its serving request.
            sum += req.root.getCount();
            if (req.boundRequest != null) for (var s : req.boundRequest.sources) sum += s.count();
        }
        var servingPool = ServingRequestBus.getInstance(level).pool(restaurant);
        if (servingPool != null) for (var e : servingPool.getEntries()) {
            var req = e.getRequest();
            if (orderId.equals(req.source)) sum += req.count;
        }
        return sum;
    }
}
