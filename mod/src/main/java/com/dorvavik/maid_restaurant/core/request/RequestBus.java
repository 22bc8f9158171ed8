/*
 * Keeps requests of one kind per restaurant as a level's saved data, mapping each restaurant UUID
 * to a RequestPool that is created on first add. Each pool gets a callback that marks the data
 * dirty and posts the change event, so edits made through a pool reach disk and listeners without
 * any extra call. Subclasses supply the NBT reader and call load once on a fresh instance before
 * it is used.
 */
package com.dorvavik.maid_restaurant.core.request;

import com.dorvavik.maid_restaurant.utils.TagSerializable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.MinecraftForge;

import org.jetbrains.annotations.Nullable;

/**
 * 按餐厅分池的请求总线，存于所在维度的 SavedData。
 * Every change marks the data dirty and posts {@link RestaurantOrdersChangedEvent}.
 */
public abstract class RequestBus<T extends TagSerializable> extends SavedData {

    private static final String TAG_POOLS = "pools";
    private static final String TAG_RESTAURANT = "restaurant";
    private static final String TAG_ENTRIES = "entries";

    /**
     * A LinkedHashMap keeps restaurants in the order they first appeared, and save writes them in
     * that same order.
     */
    private final Map<UUID, RequestPool<T>> pools = new LinkedHashMap<>();
    protected final ServerLevel level;

    protected RequestBus(ServerLevel level) {
        this.level = level;
    }

    protected abstract T read(CompoundTag tag);

    /**
     * The restaurant's queue, or null when nothing was ever queued for it (or it was cleared).
     */
    @Nullable
    public RequestPool<T> pool(UUID restaurant) {
        return pools.get(restaurant);
    }

    protected void add(UUID restaurant, UUID id, T request, long gameTime) {
        // The pool is created before add runs, and add fires the callback, so even the first
        // request of a restaurant reports a change.
        pools.computeIfAbsent(restaurant, this::newPool).add(id, request, gameTime);
    }

    /**
     * Removes the request with this id; does nothing (and posts nothing) when there is none.
     */
    public void cancel(UUID restaurant, UUID id) {
        RequestPool<T> pool = pools.get(restaurant);
        if (pool != null) pool.remove(id);
    }

    /**
     * Drops the restaurant's whole queue.
     */
    public void clear(UUID restaurant) {
        // Removing an unknown restaurant returns null, so clearing a restaurant with no queue
        // posts no event and marks nothing dirty.
        if (pools.remove(restaurant) != null) changed(restaurant);
    }

    private RequestPool<T> newPool(UUID restaurant) {
        return new RequestPool<>(() -> changed(restaurant));
    }

    private void changed(UUID restaurant) {
        setDirty();
        MinecraftForge.EVENT_BUS.post(new RestaurantOrdersChangedEvent(level, restaurant));
    }

    protected void load(CompoundTag tag) {
        ListTag list = tag.getList(TAG_POOLS, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag poolTag = list.getCompound(i);
            // Loaded pools are built with newPool, so they report later changes just like new
            // pools. pool.load does not run the callback, so loading itself marks nothing dirty
            // and posts no event.
            RequestPool<T> pool = newPool(poolTag.getUUID(TAG_RESTAURANT));
            pool.load(poolTag.getList(TAG_ENTRIES, Tag.TAG_COMPOUND), this::read);
            pools.put(poolTag.getUUID(TAG_RESTAURANT), pool);
        }
    }

    /**
     * Empty queues are not written.
     */
    @Override
    public CompoundTag save(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, RequestPool<T>> e : pools.entrySet()) {
            if (e.getValue().isEmpty()) continue;
            CompoundTag poolTag = new CompoundTag();
            poolTag.putUUID(TAG_RESTAURANT, e.getKey());
            poolTag.put(TAG_ENTRIES, e.getValue().save());
            list.add(poolTag);
        }
        tag.put(TAG_POOLS, list);
        return tag;
    }
}
