// Stand-in of Refined Storage 2 ResourceFactory: only what the mod and the host call.
package com.refinedmods.refinedstorage.common.api.support.resource;

import com.refinedmods.refinedstorage.api.resource.ResourceAmount;
import net.minecraft.world.item.ItemStack;

import java.util.Optional;

public interface ResourceFactory {
    Optional<ResourceAmount> create(ItemStack stack);
}
