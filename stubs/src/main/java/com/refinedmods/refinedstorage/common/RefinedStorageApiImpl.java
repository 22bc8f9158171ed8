// Stand-in of Refined Storage 2 RefinedStorageApiImpl: only what the mod and the host call.
package com.refinedmods.refinedstorage.common;

import com.refinedmods.refinedstorage.common.api.RefinedStorageApi;
import com.refinedmods.refinedstorage.common.api.support.resource.ResourceFactory;
import com.refinedmods.refinedstorage.common.support.resource.ItemResourceFactory;

public class RefinedStorageApiImpl implements RefinedStorageApi {
    private final ResourceFactory itemResourceFactory = new ItemResourceFactory();

    @Override public ResourceFactory getItemResourceFactory() { return itemResourceFactory; }
}
