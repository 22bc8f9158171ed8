// Stand-in of Forge 1.20.1 IItemHandlerModifiable: only what the mod and the host call.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
