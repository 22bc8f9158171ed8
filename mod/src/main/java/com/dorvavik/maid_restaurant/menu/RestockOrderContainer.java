/*
 * Menu opened from a restock order item stack. It holds one recipe slot that accepts only a
 * CookingGuideItem and is stored inside the order stack through RestockOrderItem's getInventory
 * and setInventory, followed by 27 inventory slots and 9 hotbar slots. The handler is read from
 * the stack once, in the constructor. Each change to the recipe slot writes it back at once, and
 * closing the menu writes it back again when the level check allows. Index 0 is the recipe slot
 * and 1 to 36 belong to the player, and the shift-move bounds hard-code these numbers.
 */
package com.dorvavik.maid_restaurant.menu;

import com.dorvavik.maid_restaurant.init.ModContainers;
import com.dorvavik.maid_restaurant.item.CookingGuideItem;
import com.dorvavik.maid_restaurant.item.RestockOrderItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public class RestockOrderContainer extends AbstractContainerMenu {
    public static final MenuType<RestockOrderContainer> TYPE = IForgeMenuType.create(RestockOrderContainer::new);
    private final ItemStack order;
    private final ItemStackHandler inventory;

    public RestockOrderContainer(int id, Inventory playerInv, ItemStack order) {
        super(ModContainers.RESTOCK_ORDER_CONTAINER.get(), id);
        this.order = order;
        this.inventory = RestockOrderItem.getInventory(order);

        // Added first so that it sits at index 0, as m_7648_ assumes.
        this.m_38897_(new OrderSlotHandler(inventory, RestockOrderItem.SLOT_RECIPE, 68, 34, order));

        // 3 行物品栏
        for (int si = 0; si < 3; ++si)
            for (int sj = 0; sj < 9; ++sj)
                this.m_38897_(new Slot(playerInv, sj + (si + 1) * 9, 8 + sj * 18, 98 + si * 18));
        // 1 行快捷栏
        for (int si = 0; si < 9; ++si)
            this.m_38897_(new Slot(playerInv, si, 8 + si * 18, 156));
    }

    /**
     * Here the order is a stack decoded from the buffer, not the player's own stack object.
     */
    public RestockOrderContainer(int id, Inventory playerInv, FriendlyByteBuf extraData) {
        this(id, playerInv, extraData.m_130267_());
    }

    /**
     * Slot 0 moves into slots 1 up to 37 exclusive (1 + 27 + 9), filled from the end. Any other
     * slot moves into slot 0, which accepts only a CookingGuideItem, so other items make the merge
     * fail and return empty.
     */
    @Override
    public ItemStack m_7648_(Player player, int i) {
        var copy = ItemStack.f_41583_;
        var slot = f_38839_.get(i);
        if (slot.m_6657_()) {
            var slotStack = slot.m_7993_();
            copy = slotStack.m_41777_();
            if (i == 0) {
                if (!this.m_38903_(slotStack, 1, 37, true))
                    return ItemStack.f_41583_;
            } else {
                if (!this.m_38903_(slotStack, 0, 1, false))
                    return ItemStack.f_41583_;
            }

            if (slotStack.m_41619_())
                slot.m_5852_(ItemStack.f_41583_);
            else
                slot.m_6654_();
        }

        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Stays valid only while the stack from m_21205_ is a RestockOrderItem; a different item
        // there closes the menu.
        return player.m_21205_().m_41720_() instanceof RestockOrderItem;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);

        // The handler is saved back into the order stack only when m_5776_ on the player's level
        // is false.
        if (!player.m_9236_().m_5776_()) {
            RestockOrderItem.setInventory(order, inventory);
        }
    }

    public ItemStack getOrder() {
        return this.order;
    }

    /**
     * On every change flag it writes the whole handler into the order stack. The cast succeeds
     * because the constructor passes in the ItemStackHandler field.
     */
    private static class OrderSlotHandler extends SlotItemHandler {

        private final ItemStack order;

        public OrderSlotHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition, ItemStack order) {
            super(itemHandler, index, xPosition, yPosition);
            this.order = order;
        }

        @Override
        public void m_6654_() {
            RestockOrderItem.setInventory(order, (ItemStackHandler) this.getItemHandler());
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return stack.m_41720_() instanceof CookingGuideItem;
        }
    }
}
