// Stand-in of Refined Storage 2 NetworkNode: only what the mod and the host call.
package com.refinedmods.refinedstorage.api.network.node;

import com.refinedmods.refinedstorage.api.network.Network;

import javax.annotation.Nullable;

public interface NetworkNode {
    @Nullable Network getNetwork();

    void setNetwork(@Nullable Network network);
}
