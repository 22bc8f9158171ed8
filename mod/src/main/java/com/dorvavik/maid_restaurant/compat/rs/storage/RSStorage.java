/*
 * Lets maids use a Refined Storage network as item storage. A block position is valid when its
 * block entity holds a network node attached to a network. Extraction, insertion and counting all
 * go through that network's storage component. Every public call resolves the network again from
 * the position, so no state is kept between calls. Items are matched for each ingredient
 * alternative by turning the stack into a storage resource key, and stacks the factory cannot
 * convert are skipped.
 */
package com.dorvavik.maid_restaurant.compat.rs.storage;

import com.dorvavik.maid_restaurant.api.IMaidStorage;
import com.dorvavik.maid_restaurant.core.storage.MaidStorageRegistry;
import com.refinedmods.refinedstorage.api.core.Action;
import com.refinedmods.refinedstorage.api.network.Network;
import com.refinedmods.refinedstorage.api.network.node.NetworkNode;
import com.refinedmods.refinedstorage.api.network.storage.StorageNetworkComponent;
import com.refinedmods.refinedstorage.api.resource.ResourceAmount;
import com.refinedmods.refinedstorage.api.resource.ResourceKey;
import com.refinedmods.refinedstorage.api.storage.Actor;
import com.refinedmods.refinedstorage.common.api.RefinedStorageApi;
import com.refinedmods.refinedstorage.common.api.support.network.AbstractNetworkNodeContainerBlockEntity;
import com.refinedmods.refinedstorage.common.api.support.network.InWorldNetworkNodeContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class RSStorage implements IMaidStorage {
    public static final ResourceLocation ID = new ResourceLocation("refinedstorage", "terminal");

    public static void register() {
        MaidStorageRegistry.register(new RSStorage());
    }

    @Override
    public ResourceLocation getID() {
        return ID;
    }

    @Override
    public boolean isValid(Level level, BlockPos pos) {
        return getNetwork(level, pos) != null;
    }

    @Override
    public List<ItemStack> extract(Level level, BlockPos pos, Ingredient ingredient, int amount, boolean simulate) {
        List<ItemStack> results = new ArrayList<>();

        StorageNetworkComponent inv = getStorage(level, pos);
        if (inv != null) {
            // In simulate mode the network is left unchanged, but the returned stacks still show
            // what would be taken.
            Action action = simulate ? Action.SIMULATE : Action.EXECUTE;
            // Tries each stack the ingredient accepts in order, asking each one for whatever is
            // still missing. For example, amount 10 with 6 of the first item and 8 of the second
            // takes 6, then 4, then stops.
            for (ItemStack key : ingredient.getItems()) {
                ResourceKey resource = getResourceKey(key);
                if (resource != null) {
                    long extracted = inv.extract(resource, amount, action, Actor.EMPTY);
                    if (extracted > 0) {
                        // Splits the extracted count into stacks no larger than the item's max
                        // stack size, so 70 of a 64-stack item gives 64 and 6.
                        for (long i = extracted; i > 0; ) {
                            int scheduled = (int) Math.min(i, key.getMaxStackSize());
                            results.add(key.copyWithCount(scheduled));
                            i -= scheduled;
                        }

                        amount -= (int) extracted;
                        if (amount <= 0) break;
                    }
                }
            }
        }

        // The list is empty when there is no storage, no convertible stack, or nothing to take.
        return results;
    }

    @Override
    public ItemStack insert(Level level, BlockPos pos, ItemStack stack, boolean simulate) {
        StorageNetworkComponent inv = getStorage(level, pos);
        if (inv != null) {
            ResourceKey resource = getResourceKey(stack);
            if (resource != null) {
                Action action = simulate ? Action.SIMULATE : Action.EXECUTE;
                // The returned copy holds the part that did not fit. With 64 offered and 40
                // accepted, it has 24, and the caller's stack is not modified.
                long inserted = inv.insert(resource, stack.getCount(), action, Actor.EMPTY);
                ItemStack result = stack.copy();
                result.shrink((int) inserted);
                return result;
            }
        }

        // Without storage or a resource key, the whole stack comes back, meaning nothing was
        // inserted.
        return stack;
    }

    @Override
    public int count(Level level, BlockPos pos, Ingredient ingredient) {
        StorageNetworkComponent inv = getStorage(level, pos);
        if (inv != null) {
            long count = 0;
            // Sums stored amounts over all alternatives. It returns Integer.MAX_VALUE as soon as
            // the long total passes it, so the cast below cannot overflow.
            for (ItemStack key : ingredient.getItems()) {
                ResourceKey resource = getResourceKey(key);
                if (resource != null) {
                    count += inv.get(resource);
                    if (count > Integer.MAX_VALUE) return Integer.MAX_VALUE;
                }
            }
            return (int) count;
        }
        return 0;
    }

    @Override
    public Object getStorageKey(Level level, BlockPos pos) {
        // Every block of a network reports the whole network's contents, so the network is the key.
        Network network = getNetwork(level, pos);
        // A position that is not in any network keys by itself, so such blocks are counted
        // separately.
        return network == null ? pos : network;
    }

    @Nullable
    private static ResourceKey getResourceKey(ItemStack stack) {
        // Keeps only the resource part of the factory's result; this is null when the stack cannot
        // be represented.
        return RefinedStorageApi.INSTANCE.getItemResourceFactory().create(stack)
                .map(ResourceAmount::resource).orElse(null);
    }

    @Nullable
    private static StorageNetworkComponent getStorage(Level level, BlockPos pos) {
        Network network = getNetwork(level, pos);
        // Null when no network is found; otherwise it is whatever storage component the network
        // provides.
        return network == null ? null : network.getComponent(StorageNetworkComponent.class);
    }

    @Nullable
    private static Network getNetwork(Level level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof AbstractNetworkNodeContainerBlockEntity<?> be) {
            // A block entity may hold several node containers. The first whose node is attached to
            // a network decides, and unattached nodes are skipped.
            for (InWorldNetworkNodeContainer container : be.getContainerProvider().getContainers()) {
                NetworkNode node = container.getNode();
                Network network = node.getNetwork();
                if (network != null) return network;
            }
        }
        return null;
    }
}
