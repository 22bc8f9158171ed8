/*
 * Makes a restaurant manual whose main-hand use opens one of two screens. The binding screen opens
 * when the stack has no restaurant key or player.m_36341_() is true; otherwise
 * RestaurantManualScreen opens. The tooltip is extended with the stack's restaurant key lines.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.client.gui.screen.RestaurantManualBindingScreen;
import com.dorvavik.maid_restaurant.client.gui.screen.RestaurantManualScreen;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class RestaurantManualItem extends Item {
    public RestaurantManualItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack itemstack = player.m_21120_(usedHand);
        // Off-hand use opens nothing.
        if (usedHand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19100_(itemstack);
        }
        // Both screens open only when level.m_5776_() is true; otherwise only the result holder
        // below is produced.
        if (level.m_5776_()) {
            RestaurantKey restaurantInfo = RestaurantKey.get(itemstack);
            // An unbound manual always opens the binding screen; a bound one opens it only while
            // m_36341_ is true, so rebinding needs that condition.
            if (restaurantInfo.isEmpty() || player.m_36341_()) {
                RestaurantManualBindingScreen.open(itemstack);
            } else {
                RestaurantManualScreen.open(itemstack);
            }
        }
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents,
            TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        RestaurantKey.appendTooltip(pStack, pLevel, pTooltipComponents);
    }
}
