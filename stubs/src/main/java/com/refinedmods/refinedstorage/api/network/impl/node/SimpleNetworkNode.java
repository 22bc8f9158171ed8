// Stand-in of Refined Storage 2 SimpleNetworkNode: only what the mod and the host call.
package com.refinedmods.refinedstorage.api.network.impl.node;

import com.refinedmods.refinedstorage.api.network.Network;
import com.refinedmods.refinedstorage.api.network.node.NetworkNode;

import javax.annotation.Nullable;

public class SimpleNetworkNode implements NetworkNode {
    @Nullable private Network network;

    @Override @Nullable public Network getNetwork() { return network; }

    @Override public void setNetwork(@Nullable Network network) { this.network = network; }
}
