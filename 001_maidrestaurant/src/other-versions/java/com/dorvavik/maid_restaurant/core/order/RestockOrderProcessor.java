package com.dorvavik.maid_restaurant.core.order;

import com.dorvavik.maid_restaurant.api.IMaidStorage;
import com.dorvavik.maid_restaurant.api.ISpecialOrder;
import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.RequestPool;
import com.dorvavik.maid_restaurant.core.request.ServingRequest;
import com.dorvavik.maid_restaurant.core.request.ServingRequestBus;
import com.dorvavik.maid_restaurant.core.storage.StorageRegistry;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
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
import net.minecraftforge.items.ItemStackHandler;

/**
 * Inventory-driven special order: on each dispatch, if the containers inside
 * the ordered zone hold fewer items than the requested count, convert the deficit
 * into a {@link CookingRequest}. The container count at food-storage blocks
 * <em>is</em> the demand.
 *
 * <p>Re-dispatch is debounced by counting demand already in flight
 * ({@link CookingRequest}'s target count + its child serving requests tagged
 * with the same {@code orderId}), so duplicate cooking requests are not stacked
 * while the previous one is still being produced and fetched.
 *
 * <p>The zone is walked at most {@link #MAX_VOLUME} positions per rebuild, with a
 * per-order cache that rebuilds when the dimension or zone changes or the entry expires.
 */
public class RestockOrderProcessor implements ISpecialOrder {

    public static final RestockOrderProcessor INSTANCE = new RestockOrderProcessor();

    /** Refuse to target zones larger than this. */
    public static final int MAX_VOLUME = 128;
    /** Cap on items requested per dispatch; any residual deficit is picked up on a
     * later dispatch instead of being converted in bulk. */
    private static final int MAX_BATCH = 64;
    /** Cap on storage targets attached to a produced {@link ServingRequest}. */
    private static final int MAX_TARGETS = 16;
    /** Zone-bounds cache lifetime (~2 minutes). */
    private static final long CACHE_TICKS = 20 * 120;
    /** Hard ceiling on the zone-bounds cache; keeps worst-case memory bounded at
     * ~MAX_CACHES x MAX_VOLUME positions instead of growing unbounded as orders come and go. */
    private static final int MAX_CACHES = 256;

    /** Cache of each order's resolved containers, keyed by order id.
     * Bounded: evicts stale entries past {@link #CACHE_TICKS}, and clears outright past
     * {@link #MAX_CACHES} as an absolute safety net. Memory only — rebuilt lazily on
     * first dispatch after restart. */
    private static final Map<UUID, ContainerCache> caches = new ConcurrentHashMap<>();

    private record Container(BlockPos pos, IMaidStorage storage) {}

    private record ContainerCache(ResourceKey<Level> dimension, AbstractZone zone, List<Container> containers, long builtAt) {}

    @Override
    public boolean process(ServerLevel level, RestaurantKey key, ItemStack order) {
        ItemStackHandler inventory = RestockOrderItem.getInventory(order);
        AbstractZone zone = RestockOrderItem.getZone(inventory);
        // Zones above MAX_VOLUME are refused before any walk; collect also stops at that count as
        // a second bound.
        if (zone == null || zone.size() > MAX_VOLUME) return false;
        RecipeNode node = RestockOrderItem.getRecipe(inventory);
        if (node == null) return false;
        Ingredient ingredient = node.getIngredient();
        if (ingredient.m_43947_()) return false;
        int want = RestockOrderItem.getCount(order);
        if (want <= 0) return false;

        // Every early return below reports changed, which is true only when the order had no id
        // before getOrderId.
        boolean changed = !RestockOrderItem.hasOrderId(order);
        UUID orderId = RestockOrderItem.getOrderId(order);

        List<Container> containers = containers(level, zone, orderId);
        if (containers.isEmpty()) return changed;

        // Passing want as the limit lets count stop early; a result of want means the zone is
        // already stocked.
        int nowHave = count(level, containers, ingredient, want);
        if (nowHave >= want) return changed;
        // Demand already queued is subtracted. For example, with want 40, 10 held and 25 in
        // flight, only 5 more are produced, so repeated dispatches do not stack requests.
        int produce = want - nowHave - inflight(level, key.uuid(), orderId);
        if (produce <= 0) return changed;

        List<ServingRequest.Target> targets = findTargets(level, containers, ingredient);
        // If no container accepts even one item there is nowhere to deliver, so nothing is cooked.
        if (targets.isEmpty()) return changed;

        // Example: a deficit of 200 asks for 64 now, and the rest is picked up on later
        // dispatches.
        int batch = Math.min(produce, MAX_BATCH);
        CookingRequest req = new CookingRequest(node.copy());
        // Tagging with orderId is what lets inflight match this request on later dispatches.
        req.source = orderId;
        req.root.applyCount(LevelRecipeLookup.of(level), batch);
        ServingRequest serve = req.bindRequest(node.getIngredient(), batch);
        serve.targets = targets;
        CookingRequestBus.getInstance(level).enqueue(key.uuid(), req);
        return true;
    }

    /**
     * Container list for this order, rebuilt only when missing (first dispatch), when
     * the dimension/zone changed, or when older than {@link #CACHE_TICKS}. The zone is
     * iterated at most once per rebuild (volume-capped at {@link #MAX_VOLUME}).
     */
    private static List<Container> containers(ServerLevel level, AbstractZone zone, UUID orderId) {
        // Ages are in game ticks; CACHE_TICKS is 2400, two minutes at 20 ticks per second.
        long now = level.m_46467_();
        ContainerCache cached = caches.get(orderId);
        // A dimension or zone mismatch forces a rebuild even when the entry is still fresh.
        if (cached != null && cached.dimension().equals(level.m_46472_())
                && cached.zone().equals(zone) && now - cached.builtAt() < CACHE_TICKS)
            return cached.containers();

        cached = new ContainerCache(level.m_46472_(), zone, collect(level, zone), now);
        // Bound the cache: drop expired entries past the high-water mark, then clear
        // outright if even that left it full.
        if (caches.size() >= MAX_CACHES) {
            caches.values().removeIf(c -> now - c.builtAt() >= CACHE_TICKS);
            if (caches.size() >= MAX_CACHES) caches.clear();
        }
        caches.put(orderId, cached);
        return cached.containers();
    }

    /** Walks the zone (volume-capped) and resolves food storage at each position. */
    private static List<Container> collect(ServerLevel level, AbstractZone zone) {
        List<Container> out = new ArrayList<>();
        int visited = 0;
        for (BlockPos pos : zone) {
            // Pre-increment stops after exactly MAX_VOLUME positions.
            if (++visited > MAX_VOLUME) break;
            IMaidStorage storage = StorageRegistry.tryGetAt(level, pos);
            if (storage != null) out.add(new Container(pos, storage));
        }
        return out;
    }

    /** Sums how many of {@code ingredient} the containers currently hold, capped at
     * {@code limit} for an early exit. */
    private static int count(ServerLevel level, List<Container> containers,
                              Ingredient ingredient, int limit) {
        // A long total keeps large per-container counts from overflowing before the cap applies.
        long total = 0;
        // Blocks of one storage network share a key and report the same contents, so each
        // storage is counted once.
        Set<Object> counted = new HashSet<>();
        for (Container c : containers) {
            if (!counted.add(c.storage().getStorageKey(level, c.pos()))) continue;
            total += c.storage().count(level, c.pos(), ingredient);
            // Returning limit rather than total keeps the result at most limit.
            if (total >= limit) return limit;
        }
        return (int) Math.min(total, Integer.MAX_VALUE);
    }

    /** Picks containers (stopping at {@link #MAX_TARGETS}) that would absorb at least one
     * item of this ingredient. Capacity varies per block, so each is probed with a real
     * simulated insert rather than an empty-slot count. */
    private static List<ServingRequest.Target> findTargets(ServerLevel level, List<Container> containers,
                                                            Ingredient ingredient) {
        List<ServingRequest.Target> out = new ArrayList<>();
        ItemStack[] items = ingredient.m_43908_();
        if (items.length == 0) return out;
        // Only the first matching stack is probed, at size 1, with the simulate flag set so no
        // container is changed.
        ItemStack probe = items[0].m_255036_(1);
        for (Container c : containers) {
            // A non-empty remainder means the container refused the probe.
            if (!c.storage().insert(level, c.pos(), probe, true).m_41619_()) continue;
            out.add(new ServingRequest.Target(c.pos(), ServingRequest.Kind.STORAGE));
            if (out.size() >= MAX_TARGETS) break;
        }
        return out;
    }

    /** Items still in flight for {@code orderId} in this level: pending cooking requests
     * and their bound serving sources, plus serving requests tagged with the order. */
    private static int inflight(ServerLevel level, UUID key, UUID orderId) {
        int n = 0;

        RequestPool<CookingRequest> cooking = CookingRequestBus.getInstance(level).pool(key);
        if (cooking != null) {
            for (RequestPool<CookingRequest>.Entry e : cooking.getEntries()) {
                CookingRequest cr = e.getRequest();
                // orderId is never null here, so requests with a null or different source are
                // skipped without error.
                if (!orderId.equals(cr.source)) continue;
                n += cr.root.getCount();
                if (cr.boundRequest != null)
                    for (ServingRequest.Source s : cr.boundRequest.sources) n += s.count();
            }
        }

        RequestPool<ServingRequest> serving = ServingRequestBus.getInstance(level).pool(key);
        if (serving != null) {
            for (RequestPool<ServingRequest>.Entry e : serving.getEntries()) {
                ServingRequest sr = e.getRequest();
                if (orderId.equals(sr.source)) n += sr.count;
            }
        }

        return n;
    }
}
