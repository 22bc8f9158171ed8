// Stand-in of Refined Storage 2 NetworkNodeContainerProvider: only what the mod and the host call.
package com.refinedmods.refinedstorage.common.api.support.network;

import java.util.Set;

public interface NetworkNodeContainerProvider {
    Set<InWorldNetworkNodeContainer> getContainers();
}
