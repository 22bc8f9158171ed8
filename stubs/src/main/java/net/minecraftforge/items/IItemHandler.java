// Stand-in of Forge 1.20.1 IItemHandler: only what the mod and the host call.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    /** The stack in the slot; callers must not modify it. */
    ItemStack getStackInSlot(int slot);

    /** Returns the remainder that did not fit (EMPTY if all fit). */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
