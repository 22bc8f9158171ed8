// Stand-in of Refined Storage 2 ControllerBlockEntity: only what the mod and the host call.
// The controller's node is on a network whose storage is one 1k storage (1000 items in all), saved with the block.
package com.refinedmods.refinedstorage.common.controller;

import com.refinedmods.refinedstorage.api.network.impl.NetworkImpl;
import com.refinedmods.refinedstorage.api.network.impl.node.SimpleNetworkNode;
import com.refinedmods.refinedstorage.api.network.impl.storage.StorageNetworkComponentImpl;
import com.refinedmods.refinedstorage.api.network.storage.StorageNetworkComponent;
import com.refinedmods.refinedstorage.api.resource.ResourceAmount;
import com.refinedmods.refinedstorage.common.api.support.network.AbstractNetworkNodeContainerBlockEntity;
import com.refinedmods.refinedstorage.common.support.resource.ItemResource;
import com.refinedmods.refinedstorage.forge.ModInitializer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Refined Storage 2 controller, which supplies energy to its network, this one holds
 * the network's item storage itself, saved in the block's own tag as one compound per resource
 * (id, optional tag, amount).
 */
public class ControllerBlockEntity extends AbstractNetworkNodeContainerBlockEntity<SimpleNetworkNode> {
    public static final long CAPACITY = 1000;

    private final StorageNetworkComponentImpl storage = new StorageNetworkComponentImpl(CAPACITY, this::setChanged);

    public ControllerBlockEntity(BlockPos pos, BlockState state) {
        super(ModInitializer.CONTROLLER_BLOCK_ENTITY.get(), pos, state, new SimpleNetworkNode());
        // The network is made in the constructor and holds only this node, whereas Refined Storage
        // 2 forms networks from connected nodes once they are in a level.
        mainNetworkNode.setNetwork(new NetworkImpl().withComponent(StorageNetworkComponent.class, storage));
    }

    public StorageNetworkComponentImpl getStorage() { return storage; }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        List<ResourceAmount> all = new ArrayList<>();
        ListTag list = tag.getList("storage", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.getCompound(i);
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(e.getString("id")));
            if (item == null || item == Items.AIR) continue;
            all.add(new ResourceAmount(new ItemResource(item, e.contains("tag") ? e.getCompound("tag") : null), e.getLong("amount")));
        }
        storage.load(all);
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        ListTag list = new ListTag();
        for (ResourceAmount a : storage.getAll()) {
            if (!(a.resource() instanceof ItemResource r)) continue;
            CompoundTag e = new CompoundTag();
            e.putString("id", String.valueOf(ForgeRegistries.ITEMS.getKey(r.item())));
            if (r.tag() != null) e.put("tag", r.tag().copy());
            e.putLong("amount", a.amount());
            list.add(e);
        }
        tag.put("storage", list);
    }
}
