// Stand-in of Refined Storage 2 ItemResource: only what the mod and the host call.
package com.refinedmods.refinedstorage.common.support.resource;

import com.refinedmods.refinedstorage.api.resource.ResourceKey;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import javax.annotation.Nullable;

/** An item with its tag; equal when both are equal. */
public record ItemResource(Item item, @Nullable CompoundTag tag) implements ResourceKey {
    public static ItemResource ofItemStack(ItemStack stack) {
        return new ItemResource(stack.getItem(), stack.getTag() == null ? null : stack.getTag().copy());
    }

    @Override public String toString() { return item + (tag == null ? "" : tag.toString()); }
}
