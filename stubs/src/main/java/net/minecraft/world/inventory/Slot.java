// Stand-in of Minecraft 1.20.1 Slot (with Forge's getSlotIndex): only what the mod and the host call.
// SRG names delegate to the Mojang ones; subclasses may override either; menus call the SRG names.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import java.util.Optional;

public class Slot {
    private final int slot;
    public final Container container;
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container; this.slot = slot; this.x = x; this.y = y;
    }

    public ItemStack m_7993_() { return getItem(); } // getItem
    public ItemStack getItem() { return container.getItem(slot); }

    public boolean m_6657_() { return hasItem(); } // hasItem
    public boolean hasItem() { return !m_7993_().isEmpty(); }

    public void m_5852_(ItemStack stack) { set(stack); } // set
    public void set(ItemStack stack) { container.setItem(slot, stack); m_6654_(); }

    public void setByPlayer(ItemStack stack) { m_5852_(stack); }

    public void m_6654_() { setChanged(); } // setChanged
    public void setChanged() { container.setChanged(); }

    public boolean m_5857_(ItemStack stack) { return mayPlace(stack); } // mayPlace
    public boolean mayPlace(ItemStack stack) { return true; }

    public boolean mayPickup(Player player) { return true; }

    public int getMaxStackSize() { return container.getMaxStackSize(); }
    public int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }

    public ItemStack remove(int amount) { return container.removeItem(slot, amount); }

    public void onTake(Player player, ItemStack stack) { m_6654_(); }

    public boolean allowModification(Player player) { return mayPickup(player) && m_5857_(m_7993_()); }

    /** Puts up to n of the stack in; returns what is left of it. */
    public ItemStack safeInsert(ItemStack stack, int n) {
        if (!stack.isEmpty() && m_5857_(stack)) {
            ItemStack cur = m_7993_();
            // Unlike the game's Slot, this returns the stack untouched when k is zero or less (for
            // example n = 0, or a slot already holding more than its limit). The game goes on in
            // that case, so it can split off nothing, or shrink the stack by a negative amount and
            // grow it.
            int k = Math.min(Math.min(n, stack.getCount()), getMaxStackSize(stack) - cur.getCount());
            if (k <= 0) return stack;
            if (cur.isEmpty()) setByPlayer(stack.split(k));
            else if (ItemStack.isSameItemSameTags(cur, stack)) { stack.shrink(k); cur.grow(k); setByPlayer(cur); }
        }
        return stack;
    }

    public Optional<ItemStack> tryRemove(int n, int max, Player player) {
        if (!mayPickup(player)) return Optional.empty();
        if (!allowModification(player) && max < m_7993_().getCount()) return Optional.empty();
        ItemStack taken = remove(Math.min(n, max));
        if (taken.isEmpty()) return Optional.empty();
        if (m_7993_().isEmpty()) setByPlayer(ItemStack.EMPTY);
        return Optional.of(taken);
    }

    public ItemStack safeTake(int n, int max, Player player) {
        Optional<ItemStack> taken = tryRemove(n, max, player);
        taken.ifPresent(s -> onTake(player, s));
        return taken.orElse(ItemStack.EMPTY);
    }
}
