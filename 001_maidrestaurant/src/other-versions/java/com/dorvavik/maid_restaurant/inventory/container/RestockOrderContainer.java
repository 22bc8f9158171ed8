/*
 * Backs a two-slot GUI opened from a restock-order item. One slot takes a zone-definition item and
 * the other a cooking-guide item, above the player's inventory and hotbar. Both slots share a
 * handler obtained from the order stack, and each slot change writes that handler back into the
 * stack. Closing the menu on the server writes it once more. The menu stays valid while the main
 * hand holds any restock-order item.
 */
package com.dorvavik.maid_restaurant.inventory.container;

import com.dorvavik.maid_restaurant.init.ModContainers;
import com.dorvavik.maid_restaurant.item.CookingGuideItem;
import com.dorvavik.maid_restaurant.item.RestockOrderItem;
import com.dorvavik.maid_restaurant.item.ZoneDefinitionItem;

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

/** 补货订单虚拟 GUI（2 槽）。订单由 {@link RestockOrderItem} static 管理。 */
public class RestockOrderContainer extends AbstractContainerMenu {
    /**
     * The factory builds instances through the buffer constructor, so the client reads the order
     * stack from the opening data.
     */
    public static final MenuType<RestockOrderContainer> TYPE = IForgeMenuType.create(RestockOrderContainer::new);

    private final ItemStack order;
    private final ItemStackHandler inventory;

    public RestockOrderContainer(int id, Inventory playerInv, ItemStack order) {
        super(ModContainers.RESTOCK_ORDER_CONTAINER.get(), id);
        this.order = order;
        this.inventory = RestockOrderItem.getInventory(order);

        // Both order slots sit on one row at y 34, and their handler indices come from the
        // constants on the order item.
        this.m_38897_(new OrderSlotHandler(inventory, RestockOrderItem.SLOT_ZONE, 26, 34, order));
        this.m_38897_(new OrderSlotHandler(inventory, RestockOrderItem.SLOT_RECIPE, 52, 34, order));

        int si, sj;
        for (si = 0; si < 3; ++si) {
            for (sj = 0; sj < 9; ++sj) {
                // Main rows at y 84, 102 and 120 plus the hotbar at y 142 make menu slots 2 to 37,
                // 38 slots in all, which the fixed 38 in quick-move relies on.
                this.m_38897_(new Slot(playerInv, sj + (si + 1) * 9, 8 + sj * 18, 84 + si * 18));
            }
        }
        for (si = 0; si < 9; ++si) {
            this.m_38897_(new Slot(playerInv, si, 8 + si * 18, 142));
        }
    }

    public RestockOrderContainer(int id, Inventory playerInv, FriendlyByteBuf extraData) {
        // The server must have written the order stack into the opening buffer for this read to
        // match.
        this(id, playerInv, extraData.m_130267_());
    }

    public ItemStack m_7648_(Player player, int i) {
        ItemStack copy = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(i);
        if (slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            copy = slotStack.m_41777_();
            // Order slots merge backwards into 2 to 37, hotbar first. Player slots merge forward
            // into the two order slots, where each slot's filter decides which one accepts the
            // item.
            if (i < 2) {
                if (!this.m_38903_(slotStack, 2, 38, true)) return ItemStack.f_41583_;
            } else {
                if (!this.m_38903_(slotStack, 0, 2, false)) return ItemStack.f_41583_;
            }
            // An emptied source slot is cleared; otherwise the change hook runs, which for order
            // slots saves the handler into the order.
            if (slotStack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
            else slot.m_6654_();
        }
        return copy;
    }

    public boolean m_6875_(Player player) {
        // Any restock-order item in the main hand keeps the menu valid, even a stack other than
        // the one being edited.
        return player.m_21205_().m_41720_() instanceof RestockOrderItem;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Only the server writes the final contents back into the order on close.
        if (!player.m_9236_().m_5776_()) {
            RestockOrderItem.setInventory(order, inventory);
        }
    }

    public ItemStack getOrder() {
        return order;
    }

    private static class OrderSlotHandler extends SlotItemHandler {
        private final ItemStack order;

        public OrderSlotHandler(IItemHandler handler, int index, int x, int y, ItemStack order) {
            super(handler, index, x, y);
            this.order = order;
        }

        @Override
        public void m_6654_() {
            // Saves the whole shared handler into the order stack on every change to this slot.
            RestockOrderItem.setInventory(order, (ItemStackHandler) getItemHandler());
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // The zone slot accepts only zone-definition items; any other index, here the recipe
            // slot, accepts only cooking-guide items.
            return this.getSlotIndex() == RestockOrderItem.SLOT_ZONE ? stack.m_41720_() instanceof ZoneDefinitionItem : stack.m_41720_() instanceof CookingGuideItem;
        }
    }
}
