// Stand-in of Forge 1.20.1 EmptyHandler: only what the mod and the host call.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class EmptyHandler implements IItemHandlerModifiable {
    /**
     * Declared as IItemHandlerModifiable here, where Forge declares it IItemHandler, so callers
     * need no cast.
     */
    public static final IItemHandlerModifiable INSTANCE = new EmptyHandler();

    @Override public int getSlots() { return 0; }
    @Override public ItemStack getStackInSlot(int slot) { return ItemStack.EMPTY; }
    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return stack; }
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return ItemStack.EMPTY; }
    @Override public void setStackInSlot(int slot, ItemStack stack) {}
    @Override public int getSlotLimit(int slot) { return 0; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return false; }
}
