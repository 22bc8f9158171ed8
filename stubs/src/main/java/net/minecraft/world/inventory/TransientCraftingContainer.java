// Stand-in of Minecraft 1.20.1 TransientCraftingContainer: only what the mod and the host call.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

import javax.annotation.Nullable;

public class TransientCraftingContainer implements CraftingContainer {
    private final NonNullList<ItemStack> items;
    private final int width, height;
    @Nullable private final AbstractContainerMenu menu;

    /** menu may be null (the host's `craft` action uses a bare grid). */
    public TransientCraftingContainer(@Nullable AbstractContainerMenu menu, int width, int height) {
        this(menu, width, height, NonNullList.withSize(width * height, ItemStack.EMPTY));
    }

    public TransientCraftingContainer(@Nullable AbstractContainerMenu menu, int width, int height, NonNullList<ItemStack> items) {
        this.items = items; this.menu = menu; this.width = width; this.height = height;
    }

    @Override public int getContainerSize() { return items.size(); }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }

    @Override public ItemStack removeItem(int slot, int amount) {
        ItemStack s = getItem(slot);
        if (s.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack taken = s.split(amount);
        if (s.isEmpty()) items.set(slot, ItemStack.EMPTY);
        if (menu != null) menu.slotsChanged(this);
        return taken;
    }

    /**
     * A null menu is skipped here and in removeItem. The game's class calls slotsChanged on its
     * menu unconditionally.
     */
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); if (menu != null) menu.slotsChanged(this); }
    @Override public void setChanged() {}
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
}
