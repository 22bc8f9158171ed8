// Stand-in of Minecraft 1.20.1 InventoryMenu: only what the host calls. Player.containerMenu when no other menu is open.
// Slots here: 0-26 main inventory (inventory 9-35), 27-35 hotbar (inventory 0-8); no armor/crafting slots.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, 8 + col * 18, 142));
    }

    @Override public boolean stillValid(Player player) { return true; }

    @Override public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.EMPTY;
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.copy();
        boolean moved = index < 27 ? moveItemStackTo(stack, 27, 36, false) : moveItemStackTo(stack, 0, 27, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.m_5852_(ItemStack.EMPTY); else slot.m_6654_();
        return before;
    }
}
