/*
 * Backs the GUI of a chef-license item. Twelve slots that accept only zone-definition items sit
 * above the player's 27 inventory slots and 9 hotbar slots. All twelve slots share the handler
 * read from the license stack. Each slot change writes that whole handler back into the stack, and
 * closing the menu on the server writes it once more. The menu stays valid only while the main
 * hand holds a chef license.
 */
package com.dorvavik.maid_restaurant.inventory.container;

import com.dorvavik.maid_restaurant.init.ModContainers;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.item.ChefLicenseItem;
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

public class ChefLicenseContainer extends AbstractContainerMenu {
    /**
     * The factory builds instances through the buffer constructor, so the client gets its license
     * stack from the opening data.
     */
    public static final MenuType<ChefLicenseContainer> TYPE = IForgeMenuType.create(ChefLicenseContainer::new);

    private final ItemStack license;
    private final ItemStackHandler inventory;

    /**
     * 服务端构造。
     *
     * @param license 容器持有的 {@code chef_license}。
     */
    public ChefLicenseContainer(int id, Inventory playerInv, ItemStack license) {
        super(ModContainers.CHEF_LICENSE_CONTAINER.get(), id);
        this.license = license;
        // Each license slot gets both this shared handler and the license, so its change hook can
        // store the handler back into the stack.
        this.inventory = ChefLicenseItem.getInventory(license);

        // Four 2x2 groups hold slot indices 0 to 11, with columns 18 pixels apart and groups
        // starting at x 26, 71 and 116.
        this.m_38897_(new LicenseSlotHandler(inventory, 0, 26, 52, license));
        this.m_38897_(new LicenseSlotHandler(inventory, 1, 44, 52, license));
        this.m_38897_(new LicenseSlotHandler(inventory, 2, 26, 70, license));
        this.m_38897_(new LicenseSlotHandler(inventory, 3, 44, 70, license));
        this.m_38897_(new LicenseSlotHandler(inventory, 4, 71, 52, license));
        this.m_38897_(new LicenseSlotHandler(inventory, 5, 89, 52, license));
        this.m_38897_(new LicenseSlotHandler(inventory, 6, 71, 70, license));
        this.m_38897_(new LicenseSlotHandler(inventory, 7, 89, 70, license));
        this.m_38897_(new LicenseSlotHandler(inventory, 8, 116, 52, license));
        this.m_38897_(new LicenseSlotHandler(inventory, 9, 134, 52, license));
        this.m_38897_(new LicenseSlotHandler(inventory, 10, 116, 70, license));
        this.m_38897_(new LicenseSlotHandler(inventory, 11, 134, 70, license));

        int si, sj;
        for (si = 0; si < 3; ++si) {
            for (sj = 0; sj < 9; ++sj) {
                // Main inventory rows use container indices 9 to 35 and become menu slots 12 to
                // 38. For example, row 1, column 2 gives index 2 + 2*9 = 20, placed at (44, 126).
                this.m_38897_(new Slot(playerInv, sj + (si + 1) * 9, 8 + sj * 18, 108 + si * 18));
            }
        }
        for (si = 0; si < 9; ++si) {
            // Hotbar container indices 0 to 8 sit on one row at y 166 and become menu slots 39 to
            // 47.
            this.m_38897_(new Slot(playerInv, si, 8 + si * 18, 166));
        }
    }

    /**
     * 客户端构造：从缓冲中读取服务端写入的 license。
     */
    public ChefLicenseContainer(int id, Inventory playerInv, FriendlyByteBuf extraData) {
        // The server must have written the license stack into the opening buffer for this read to
        // match.
        this(id, playerInv, extraData.m_130267_());
    }

    // 12 手持槽 + 27 背包 + 9 快捷栏 = 48。
    public ItemStack m_7648_(Player player, int i) {
        // Returning the empty stack means nothing moved; otherwise the caller gets a copy of the
        // stack as it was before the move.
        ItemStack copy = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(i);
        if (slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            copy = slotStack.m_41777_();
            // Player slots 12 to 47 merge forward into license slots 0 to 11. License slots merge
            // backwards into 12 to 47, so the hotbar fills first, and end indices are exclusive.
            if (i > 11) {
                if (!this.m_38903_(slotStack, 0, 12, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(slotStack, 12, 48, true)) {
                return ItemStack.f_41583_;
            }
            // The merge shrinks slotStack in place, so an emptied slot is cleared; otherwise the
            // change hook runs, which for license slots saves into the license.
            if (slotStack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return copy;
    }

    public boolean m_6875_(Player player) {
        // Only the item type in the main hand is checked, not whether it is the same stack this
        // menu edits.
        return player.m_21205_().m_150930_(ModItems.CHEF_LICENSE.get());
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Only the server writes the final contents back into the license on close.
        if (!player.m_9236_().m_5776_()) {
            ChefLicenseItem.setInventory(license, inventory);
        }
    }

    public ItemStack getLicense() {
        return license;
    }

    private static class LicenseSlotHandler extends SlotItemHandler {
        private final ItemStack license;

        public LicenseSlotHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition, ItemStack license) {
            super(itemHandler, index, xPosition, yPosition);
            this.license = license;
        }

        @Override
        public void m_6654_() {
            // Runs on every change to this slot but stores the whole shared handler into the
            // license.
            ChefLicenseItem.setInventory(license, (ItemStackHandler) getItemHandler());
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // License slots accept only zone-definition items, which also limits where quick-move
            // can put things.
            return stack.m_41720_() instanceof ZoneDefinitionItem;
        }
    }
}
