// Stand-in of Refined Storage 2 Network: only what the mod and the host call.
package com.refinedmods.refinedstorage.api.network;

public interface Network {
    <T> T getComponent(Class<T> componentType);
}
