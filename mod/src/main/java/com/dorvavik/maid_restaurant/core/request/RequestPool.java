package com.dorvavik.maid_restaurant.core.request;

import com.dorvavik.maid_restaurant.utils.TagSerializable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

import org.jetbrains.annotations.Nullable;

/**
 * 一家餐厅的请求队列：按入队顺序排列，每条带 id、入队时间和（可选的）认领女仆。
 * Every change runs the owner's callback, which saves the data and posts
 * {@link RestaurantOrdersChangedEvent}.
 */
public class RequestPool<T extends TagSerializable> {

    private static final String TAG_ID = "id";
    private static final String TAG_OWNER = "owner";
    private static final String TAG_TIME = "time";
    private static final String TAG_REQUEST = "request";

    private final List<Entry> entries = new ArrayList<>();
    private final Runnable onChange;

    RequestPool(Runnable onChange) {
        this.onChange = onChange;
    }

    public class Entry {
        private final UUID id;
        private final T request;
        private final long time; // 入队时的游戏时间
        @Nullable
        private UUID owner; // 认领的女仆

        private Entry(UUID id, T request, long time, @Nullable UUID owner) {
            this.id = id;
            this.request = request;
            this.time = time;
            this.owner = owner;
        }

        public UUID getId() {
            return id;
        }

        public T getRequest() {
            return request;
        }

        /**
         * The maid that claimed this entry, or null while it is queued.
         */
        @Nullable
        public UUID getOwner() {
            return owner;
        }
    }

    /**
     * Read-only view in queue order.
     */
    public Iterable<Entry> getEntries() {
        return Collections.unmodifiableList(entries);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    @Nullable
    public Entry get(UUID id) {
        for (Entry entry : entries) {
            if (entry.id.equals(id)) return entry;
        }
        return null;
    }

    /**
     * Appends the request at the end of the queue.
     */
    public void add(UUID id, T request, long time) {
        entries.add(new Entry(id, request, time, null));
        onChange.run();
    }

    /**
     * Returns whether an entry was removed.
     */
    public boolean remove(UUID id) {
        boolean removed = entries.removeIf(entry -> entry.id.equals(id));
        if (removed) onChange.run();
        return removed;
    }

    /**
     * Gives the entry to the maid. Fails when the entry is gone or another maid holds it; claiming
     * an entry the maid already holds succeeds.
     */
    public boolean claim(UUID id, UUID maid) {
        Entry entry = get(id);
        if (entry == null || (entry.owner != null && !entry.owner.equals(maid))) return false;
        if (entry.owner == null) {
            entry.owner = maid;
            onChange.run();
        }
        return true;
    }

    /**
     * Puts the entry back in the queue for any maid.
     */
    public void unclaim(UUID id) {
        Entry entry = get(id);
        if (entry != null && entry.owner != null) {
            entry.owner = null;
            onChange.run();
        }
    }

    /**
     * For changes made inside a request (e.g. a node's progress), so they are saved and shown too.
     */
    public void setChanged() {
        onChange.run();
    }

    ListTag save() {
        ListTag list = new ListTag();
        for (Entry entry : entries) {
            CompoundTag tag = new CompoundTag();
            tag.putUUID(TAG_ID, entry.id);
            if (entry.owner != null) tag.putUUID(TAG_OWNER, entry.owner);
            tag.putLong(TAG_TIME, entry.time);
            tag.put(TAG_REQUEST, entry.request.serializeNBT());
            list.add(tag);
        }
        return list;
    }

    /**
     * Reads entries saved by {@link #save()} without running the callback.
     */
    void load(ListTag list, Function<CompoundTag, T> reader) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            UUID owner = tag.hasUUID(TAG_OWNER) ? tag.getUUID(TAG_OWNER) : null;
            entries.add(new Entry(tag.getUUID(TAG_ID), reader.apply(tag.getCompound(TAG_REQUEST)), tag.getLong(TAG_TIME), owner));
        }
    }
}
