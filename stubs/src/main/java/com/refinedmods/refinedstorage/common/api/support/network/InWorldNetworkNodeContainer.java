// Stand-in of Refined Storage 2 InWorldNetworkNodeContainer: only what the mod and the host call.
package com.refinedmods.refinedstorage.common.api.support.network;

import com.refinedmods.refinedstorage.api.network.node.NetworkNode;

public interface InWorldNetworkNodeContainer {
    NetworkNode getNode();
}
