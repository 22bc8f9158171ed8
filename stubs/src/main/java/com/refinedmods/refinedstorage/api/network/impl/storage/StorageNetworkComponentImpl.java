// Stand-in of Refined Storage 2 StorageNetworkComponentImpl: only what the mod and the host call.
// One storage of a fixed capacity (total amount over all resources), as a storage disk in a drive.
package com.refinedmods.refinedstorage.api.network.impl.storage;

import com.refinedmods.refinedstorage.api.core.Action;
import com.refinedmods.refinedstorage.api.network.storage.StorageNetworkComponent;
import com.refinedmods.refinedstorage.api.resource.ResourceAmount;
import com.refinedmods.refinedstorage.api.resource.ResourceKey;
import com.refinedmods.refinedstorage.api.storage.Actor;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StorageNetworkComponentImpl implements StorageNetworkComponent {
    private final Map<ResourceKey, Long> amounts = new LinkedHashMap<>();
    private final long capacity;
    private final Runnable onChange;

    public StorageNetworkComponentImpl(long capacity, Runnable onChange) { this.capacity = capacity; this.onChange = onChange; }

    public long getCapacity() { return capacity; }

    public long getStored() { return amounts.values().stream().mapToLong(Long::longValue).sum(); }

    /**
     * The actor is ignored here, so no change is recorded against it; Refined Storage 2 uses the
     * actor for change tracking.
     */
    @Override
    public long insert(ResourceKey resource, long amount, Action action, Actor actor) {
        long inserted = Math.max(0, Math.min(amount, capacity - getStored()));
        if (inserted > 0 && action == Action.EXECUTE) {
            amounts.merge(resource, inserted, Long::sum);
            onChange.run();
        }
        return inserted;
    }

    @Override
    public long extract(ResourceKey resource, long amount, Action action, Actor actor) {
        long extracted = Math.max(0, Math.min(amount, get(resource)));
        if (extracted > 0 && action == Action.EXECUTE) {
            long left = get(resource) - extracted;
            if (left == 0) amounts.remove(resource); else amounts.put(resource, left);
            onChange.run();
        }
        return extracted;
    }

    @Override public long get(ResourceKey resource) { return amounts.getOrDefault(resource, 0L); }

    public Collection<ResourceAmount> getAll() {
        return amounts.entrySet().stream().map(e -> new ResourceAmount(e.getKey(), e.getValue())).toList();
    }

    /** Replaces the contents (loading from saved data). */
    public void load(List<ResourceAmount> all) {
        amounts.clear();
        for (ResourceAmount a : all) if (a.amount() > 0) amounts.merge(a.resource(), a.amount(), Long::sum);
    }
}
