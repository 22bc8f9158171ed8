// Stand-in of Refined Storage 2 AbstractNetworkNodeContainerBlockEntity: only what the mod and the host call.
package com.refinedmods.refinedstorage.common.api.support.network;

import com.refinedmods.refinedstorage.api.network.node.NetworkNode;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import java.util.Set;

/** A block entity holding one network node (its main node), exposed as one in-world container. */
public abstract class AbstractNetworkNodeContainerBlockEntity<T extends NetworkNode> extends BlockEntity {
    protected final T mainNetworkNode;
    private final Set<InWorldNetworkNodeContainer> containers;

    protected AbstractNetworkNodeContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, T networkNode) {
        super(type, pos, state);
        this.mainNetworkNode = networkNode;
        InWorldNetworkNodeContainer main = () -> mainNetworkNode;
        this.containers = Set.of(main);
    }

    public NetworkNodeContainerProvider getContainerProvider() { return () -> containers; }
}
