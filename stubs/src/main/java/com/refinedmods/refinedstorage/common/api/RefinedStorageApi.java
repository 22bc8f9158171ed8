// Stand-in of Refined Storage 2 RefinedStorageApi: only what the mod and the host call.
package com.refinedmods.refinedstorage.common.api;

import com.refinedmods.refinedstorage.common.RefinedStorageApiImpl;
import com.refinedmods.refinedstorage.common.api.support.resource.ResourceFactory;

public interface RefinedStorageApi {
    RefinedStorageApi INSTANCE = new RefinedStorageApiImpl();

    ResourceFactory getItemResourceFactory();
}
