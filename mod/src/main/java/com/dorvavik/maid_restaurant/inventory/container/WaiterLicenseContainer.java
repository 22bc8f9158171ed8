package com.dorvavik.maid_restaurant.inventory.container;

import com.dorvavik.maid_restaurant.init.ModContainers;
import com.dorvavik.maid_restaurant.init.ModItems;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.extensions.IForgeMenuType;

/**
 * Container for the Waiter License item. The license GUI has no item slots; the
 * menu exists so the held-item check in {@link #stillValid} keeps the screen
 * open tied to the item, closing it when the item leaves the hand.
 */
public class WaiterLicenseContainer extends AbstractContainerMenu {

    public static final MenuType<WaiterLicenseContainer> TYPE =
            IForgeMenuType.create(WaiterLicenseContainer::new);

    private final ItemStack itemStack;

    /**
     * Opened directly from the license item stack.
     */
    public WaiterLicenseContainer(int id, Inventory playerInv, ItemStack itemStack) {
        // No slots are added. Shift-click therefore always returns EMPTY, and the menu holds no
        // items.
        super(ModContainers.WAITER_LICENSE_CONTAINER.get(), id);
        this.itemStack = itemStack;
    }

    /**
     * Client-side constructor (from network buffer).
     */
    public WaiterLicenseContainer(int id, Inventory playerInv, FriendlyByteBuf extraData) {
        this(id, playerInv, extraData.readItem());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // This compares against the registered item, not the stored stack, so any waiter license
        // in the main hand keeps the screen open.
        return player.getMainHandItem().is(ModItems.WAITER_LICENSE.get());
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
