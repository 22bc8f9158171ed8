// Stand-in of Minecraft 1.20.1 SimpleContainer: only what the mod and the host call.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size;
    public final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { this.size = size; this.items = NonNullList.withSize(size, ItemStack.EMPTY); }

    public SimpleContainer(ItemStack... stacks) { this(stacks.length); for (int i = 0; i < stacks.length; i++) items.set(i, stacks[i]); }

    @Override public int getContainerSize() { return size; }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < size ? items.get(slot) : ItemStack.EMPTY; }

    @Override public ItemStack removeItem(int slot, int amount) {
        ItemStack s = getItem(slot);
        if (s.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack taken = s.split(amount);
        if (s.isEmpty()) items.set(slot, ItemStack.EMPTY);
        setChanged();
        return taken;
    }

    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); setChanged(); }
    /**
     * Does nothing here, unlike vanilla, which notifies the container's registered listeners.
     */
    @Override public void setChanged() {}
}
