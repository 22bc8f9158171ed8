// Stand-in of Minecraft 1.20.1 AbstractContainerMenu: only what the mod and the host call.
// clicked() runs the game's PICKUP / QUICK_MOVE / SWAP / THROW clicks; the host calls it for `slotclick`.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import javax.annotation.Nullable;
import java.util.Optional;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public final NonNullList<Slot> f_38839_ = NonNullList.create(); // slots
    public final NonNullList<Slot> slots = f_38839_; // the same list under its Mojang name (host code reads it)
    @Nullable private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot m_38897_(Slot slot) { return addSlot(slot); } // addSlot
    protected Slot addSlot(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    // ---- overridables (callers use the SRG names) ----
    public boolean m_6875_(Player player) { return stillValid(player); } // stillValid
    public boolean stillValid(Player player) { return true; }

    public ItemStack m_7648_(Player player, int index) { return quickMoveStack(player, index); } // quickMoveStack
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    public void m_6877_(Player player) { removed(player); } // removed
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            player.getInventory().placeItemBackInInventory(carried);
            carried = ItemStack.EMPTY;
        }
    }

    public void slotsChanged(Container container) { broadcastChanges(); }

    /** The game syncs slot contents to the client here; the client reads the same objects in the stand-in host. */
    public void broadcastChanges() {}

    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }

    // ---- moving stacks ----
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) { return moveItemStackTo(stack, start, end, reverse); } // moveItemStackTo
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.isStackable()) {
            while (!stack.isEmpty() && (reverse ? i >= start : i < end)) {
                Slot slot = f_38839_.get(i);
                ItemStack cur = slot.m_7993_();
                if (!cur.isEmpty() && ItemStack.isSameItemSameTags(stack, cur)) {
                    int total = cur.getCount() + stack.getCount();
                    int max = Math.min(slot.getMaxStackSize(), stack.getMaxStackSize());
                    if (total <= max) {
                        stack.setCount(0); cur.setCount(total); slot.m_6654_(); moved = true;
                    } else if (cur.getCount() < max) {
                        stack.shrink(max - cur.getCount()); cur.setCount(max); slot.m_6654_(); moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.isEmpty()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().isEmpty() && slot.m_5857_(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.m_5852_(stack.split(Math.min(stack.getCount(), max)));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }

    // ---- clicks ----
    /** A slot click as the game handles it on the server. button: 0 left / 1 right; for SWAP the hotbar slot (0-8, 40 offhand). */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        Inventory inv = player.getInventory();
        if (type == ClickType.PICKUP && slotId == SLOT_CLICKED_OUTSIDE) {
            if (!carried.isEmpty()) {
                if (button == 0) { player.drop(carried, true); carried = ItemStack.EMPTY; }
                else player.drop(carried.split(1), true);
            }
        } else if (type == ClickType.QUICK_MOVE) {
            if (slotId < 0) return;
            Slot slot = f_38839_.get(slotId);
            if (!slot.mayPickup(player)) return;
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.m_7993_(), moved)) moved = m_7648_(player, slotId);
        } else if (type == ClickType.PICKUP) {
            if (slotId < 0) return;
            Slot slot = f_38839_.get(slotId);
            ItemStack inSlot = slot.m_7993_();
            if (inSlot.isEmpty()) {
                if (!carried.isEmpty()) setCarried(slot.safeInsert(carried, button == 0 ? carried.getCount() : 1));
            } else if (slot.mayPickup(player)) {
                if (carried.isEmpty()) {
                    int n = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                    slot.tryRemove(n, Integer.MAX_VALUE, player).ifPresent(s -> { setCarried(s); slot.onTake(player, s); });
                } else if (slot.m_5857_(carried)) {
                    if (ItemStack.isSameItemSameTags(inSlot, carried)) setCarried(slot.safeInsert(carried, button == 0 ? carried.getCount() : 1));
                    else if (carried.getCount() <= slot.getMaxStackSize(carried)) { slot.setByPlayer(carried); setCarried(inSlot); }
                } else if (ItemStack.isSameItemSameTags(inSlot, carried)) {
                    Optional<ItemStack> taken = slot.tryRemove(inSlot.getCount(), carried.getMaxStackSize() - carried.getCount(), player);
                    taken.ifPresent(s -> { carried.grow(s.getCount()); slot.onTake(player, s); });
                }
            }
            slot.m_6654_();
        } else if (type == ClickType.SWAP) {
            Slot slot = f_38839_.get(slotId);
            ItemStack hot = inv.getItem(button);
            ItemStack inSlot = slot.m_7993_();
            if (hot.isEmpty() && inSlot.isEmpty()) return;
            if (hot.isEmpty()) {
                if (slot.mayPickup(player)) { inv.setItem(button, inSlot); slot.setByPlayer(ItemStack.EMPTY); slot.onTake(player, inSlot); }
            } else if (inSlot.isEmpty()) {
                if (slot.m_5857_(hot)) {
                    int max = slot.getMaxStackSize(hot);
                    if (hot.getCount() > max) slot.setByPlayer(hot.split(max));
                    else { inv.setItem(button, ItemStack.EMPTY); slot.setByPlayer(hot); }
                }
            } else if (slot.mayPickup(player) && slot.m_5857_(hot)) {
                int max = slot.getMaxStackSize(hot);
                if (hot.getCount() > max) {
                    slot.setByPlayer(hot.split(max));
                    slot.onTake(player, inSlot);
                    if (!inv.add(inSlot)) player.drop(inSlot, true);
                } else {
                    inv.setItem(button, inSlot); slot.setByPlayer(hot); slot.onTake(player, inSlot);
                }
            }
        } else if (type == ClickType.THROW && carried.isEmpty() && slotId >= 0) {
            Slot slot = f_38839_.get(slotId);
            player.drop(slot.safeTake(button == 0 ? 1 : slot.m_7993_().getCount(), Integer.MAX_VALUE, player), true);
        }
        broadcastChanges();
    }
}
