/*
 * Restaurant manual item that only opens screens. Main-hand use on the client shows the binding
 * screen when the stack has no restaurant key, or when the player's secondary-use input is active.
 * Otherwise it shows the manual screen. The tooltip shows the bound restaurant.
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.Nullable;

public class RestaurantManualItem extends Item {

    public RestaurantManualItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        // Off-hand use passes without opening any screen.
        if(hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.m_19100_(itemStack);

        if(level.m_5776_()){
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                // 未绑定餐厅或按住次要使用键时打开绑定界面
                if(RestaurantKey.get(itemStack).isEmpty() || player.m_36341_()){
                    RestaurantManualBindingScreen.open(itemStack);
                    return;
                }
                RestaurantManualScreen.open(itemStack);
            });
        }
        // Both sides return a sided success; the server does no work here.
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level l, List<Component> tip, TooltipFlag adv) {
        super.m_7373_(stack, l, tip, adv);
        RestaurantKey.appendTooltip(stack, l, tip);
    }
}
