// Stand-in of Minecraft 1.20.1 Inventory: only what the mod and the host call.
// Container slots: 0-8 hotbar, 9-35 main, 36-39 armor, 40 offhand (as the game).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import java.util.List;

public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player f_35978_; // player
    private int timesChanged;

    public Inventory(Player player) { this.f_35978_ = player; }

    public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < 9; }

    public ItemStack getSelected() { return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY; }

    // ---- Container ----
    @Override public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }

    @Override public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> c : compartments) { if (slot < c.size()) return slot >= 0 ? c.get(slot) : ItemStack.EMPTY; slot -= c.size(); }
        return ItemStack.EMPTY;
    }

    @Override public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> c : compartments) { if (slot < c.size()) { if (slot >= 0) c.set(slot, stack); return; } slot -= c.size(); }
    }

    @Override public ItemStack removeItem(int slot, int amount) {
        ItemStack s = getItem(slot);
        if (s.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack taken = s.split(amount);
        if (s.isEmpty()) setItem(slot, ItemStack.EMPTY);
        setChanged();
        return taken;
    }

    @Override public void setChanged() { timesChanged++; }
    public void clearContent() { for (NonNullList<ItemStack> c : compartments) for (int i = 0; i < c.size(); i++) c.set(i, ItemStack.EMPTY); }

    // ---- adding and finding ----
    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack dest, ItemStack stack) {
        return !dest.isEmpty() && ItemStack.isSameItemSameTags(dest, stack) && dest.isStackable()
                && dest.getCount() < dest.getMaxStackSize() && dest.getCount() < getMaxStackSize();
    }

    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return -1;
    }

    /** Adds as much of the stack as fits (it shrinks by what was added); true when all of it went in. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        while (!stack.isEmpty()) {
            int slot = getSlotWithRemainingSpace(stack);
            if (slot == -1) slot = getFreeSlot();
            if (slot == -1) break;
            ItemStack dest = getItem(slot);
            if (dest.isEmpty()) {
                int n = Math.min(stack.getCount(), Math.min(stack.getMaxStackSize(), getMaxStackSize()));
                setItem(slot, stack.split(n));
            } else {
                int n = Math.min(stack.getCount(), Math.min(dest.getMaxStackSize(), getMaxStackSize()) - dest.getCount());
                dest.grow(n);
                stack.shrink(n);
            }
        }
        setChanged();
        return stack.isEmpty();
    }

    /** Adds the stack; what does not fit is dropped at the player. */
    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack) && !stack.isEmpty()) f_35978_.drop(stack, false);
    }

    /** Each stack's inventoryTick (Item.m_6883_), as the game runs it every player tick. */
    public void tick() {
        for (NonNullList<ItemStack> c : compartments)
            for (int i = 0; i < c.size(); i++)
                if (!c.get(i).isEmpty()) c.get(i).inventoryTick(f_35978_.level(), f_35978_, i, selected == i);
    }

    // ---- sync and save ----

    public ListTag save(ListTag list) {
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack s = getItem(i);
            if (s.isEmpty()) continue;
            CompoundTag t = new CompoundTag();
            t.putByte("Slot", (byte) (i < 36 ? i : i < 40 ? 100 + i - 36 : 150));
            list.add(s.save(t));
        }
        return list;
    }

    public void load(ListTag list) {
        clearContent();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            int slot = t.getByte("Slot") & 255;
            int index = slot < 36 ? slot : slot >= 100 && slot < 104 ? 36 + slot - 100 : slot == 150 ? SLOT_OFFHAND : -1;
            if (index >= 0) setItem(index, ItemStack.of(t));
        }
    }
}
