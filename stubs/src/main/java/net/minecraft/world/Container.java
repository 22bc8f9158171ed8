// Stand-in of Minecraft 1.20.1 Container: only what the mod and the host call.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    ItemStack removeItem(int slot, int amount);
    void setItem(int slot, ItemStack stack);
    void setChanged();
    default int getMaxStackSize() { return 64; }

    default int m_6643_() { return getContainerSize(); } // getContainerSize
    default ItemStack m_8020_(int slot) { return getItem(slot); } // getItem
}
