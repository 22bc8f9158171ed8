/*
 * Acts as a license item that keeps a 12-slot item inventory inside its own stack tag under
 * "inventory" and serves as its own MenuProvider. On the server, main-hand use opens a
 * ChefLicenseContainer screen and writes the stack into the extra data buffer sent with it. The
 * container itself is built from the player's m_21205_ stack. getInventory and setInventory
 * convert between that tag and an ItemStackHandler.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.inventory.container.ChefLicenseContainer;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkHooks;

public class ChefLicenseItem extends Item implements MenuProvider {
    /**
     * Tag key holding the serialized ItemStackHandler contents.
     */
    private static final String TAG_INVENTORY = "inventory";

    public ChefLicenseItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack itemstack = player.m_21120_(usedHand);
        if (usedHand != InteractionHand.MAIN_HAND)
            return InteractionResultHolder.m_19100_(itemstack);
        if (!level.m_5776_() && player instanceof ServerPlayer splayer) {
            // The item instance is passed as the MenuProvider, and the lambda writes the used
            // stack into the buffer that goes along with the open request.
            NetworkHooks.openScreen(splayer, this, buf -> buf.m_130055_(itemstack));
        }
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    public static ItemStackHandler getInventory(ItemStack stack) {
        // The slot count is fixed at 12 here. A stack without a tag, or without the inventory key,
        // yields an empty 12-slot handler.
        ItemStackHandler inventory = new ItemStackHandler(12);
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null) {
            if (nbt.m_128441_(TAG_INVENTORY)) {
                inventory.deserializeNBT(nbt.m_128469_(TAG_INVENTORY));
            }
        }
        return inventory;
    }

    /**
     * getInventory builds a new handler on every call, so edits to it stay off the stack until
     * they are written back here; this overwrites the whole stored inventory.
     */
    public static void setInventory(ItemStack stack, ItemStackHandler inventory) {
        CompoundTag nbt = stack.m_41784_();
        nbt.m_128365_(TAG_INVENTORY, inventory.serializeNBT());
    }

    @Override
    public Component m_5446_() {
        // The menu title is an empty component.
        return Component.m_237119_();
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int pContainerId, Inventory pInventory, Player pPlayer) {
        // Built from the player's m_21205_ stack, not from the stack written into the open buffer.
        return new ChefLicenseContainer(pContainerId, pInventory, pPlayer.m_21205_());
    }
}
