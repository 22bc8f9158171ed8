// Stand-in of Refined Storage 2 ItemResourceFactory: only what the mod and the host call.
package com.refinedmods.refinedstorage.common.support.resource;

import com.refinedmods.refinedstorage.api.resource.ResourceAmount;
import com.refinedmods.refinedstorage.common.api.support.resource.ResourceFactory;
import net.minecraft.world.item.ItemStack;

import java.util.Optional;

public class ItemResourceFactory implements ResourceFactory {
    @Override
    public Optional<ResourceAmount> create(ItemStack stack) {
        if (stack.isEmpty()) return Optional.empty();
        return Optional.of(new ResourceAmount(ItemResource.ofItemStack(stack), stack.getCount()));
    }
}
