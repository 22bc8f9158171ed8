// Stand-in of Refined Storage 2 StorageNetworkComponent: only what the mod and the host call.
package com.refinedmods.refinedstorage.api.network.storage;

import com.refinedmods.refinedstorage.api.core.Action;
import com.refinedmods.refinedstorage.api.resource.ResourceKey;
import com.refinedmods.refinedstorage.api.storage.Actor;

/** The network's storage: amounts by resource; insert/extract return how much was (or would be) moved. */
public interface StorageNetworkComponent {
    long insert(ResourceKey resource, long amount, Action action, Actor actor);

    long extract(ResourceKey resource, long amount, Action action, Actor actor);

    long get(ResourceKey resource);
}
