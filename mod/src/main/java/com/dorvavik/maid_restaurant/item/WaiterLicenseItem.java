/*
 * Item that, used from the main hand, opens a WaiterLicenseContainer menu and passes the held
 * stack to the client in the opening data. The item itself is the MenuProvider:
 * NetworkHooks.openScreen calls back into m_7208_, which builds the container from the player's
 * m_21205_() stack.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.inventory.container.WaiterLicenseContainer;

import javax.annotation.Nullable;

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
import net.minecraftforge.network.NetworkHooks;

public class WaiterLicenseItem extends Item implements MenuProvider{
    public WaiterLicenseItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Any hand other than the main hand returns the stack unchanged through m_19100_ and opens
        // nothing.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // Opening is limited to a ServerPlayer when level.m_5776_() is false; the same flag goes
        // into the returned result.
        if(!level.m_5776_() && player instanceof ServerPlayer serverPlayer){
            NetworkHooks.openScreen(serverPlayer, this, buf -> {
                buf.m_130055_(stack);
            });
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public Component m_5446_() {
        return Component.m_237119_();
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        // The container gets player.m_21205_(), which m_7203_ only reaches from the main hand.
        return new WaiterLicenseContainer(id, inv, player.m_21205_());
    }

}
