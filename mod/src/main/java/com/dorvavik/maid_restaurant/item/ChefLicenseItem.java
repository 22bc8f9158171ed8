/*
 * Chef license item that carries three zone slots (work, storage, prep) through IZoneHolder. While
 * ZoneSelection reports a selection in progress on the stack, the item glints and air use is
 * routed to ZoneSelectionHandler on the server. Otherwise main-hand air use opens
 * ChefLicenseScreen on the client. Every block use goes to ZoneSelectionHandler before the block's
 * own interaction runs.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.client.gui.screen.ChefLicenseScreen;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.zone.ZoneSelection;
import com.dorvavik.maid_restaurant.data.zone.ZoneSlot;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * 厨师证：承载工作区 / 食材放置处 / 食材预处理处三个区域。
 * 选区中使用交给 {@link ZoneSelectionHandler}，否则打开配置界面。
 */
public class ChefLicenseItem extends Item implements IZoneHolder {

    public ChefLicenseItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Glints during an active selection, otherwise falls back to the default glint rule.
        return ZoneSelection.isSelecting(stack) || super.m_5812_(stack);
    }

    /**
     * Unmodifiable, so callers of zoneSlots cannot change which zones this item accepts.
     */
    private static final Set<ZoneSlot> ZONE_SLOTS =
            Collections.unmodifiableSet(EnumSet.of(ZoneSlot.WORK, ZoneSlot.STORAGE, ZoneSlot.PREP));

    @Override
    public Set<ZoneSlot> zoneSlots() {
        return ZONE_SLOTS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        // Off-hand use passes without selecting or opening anything.
        if(hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.m_19100_(itemStack);

        // 选区中：对空气使用交给选区处理
        if(ZoneSelection.isSelecting(itemStack)){
            // The handler runs only on the server; both sides still return a sided success.
            if(!level.m_5776_()) ZoneSelectionHandler.onUseAir(itemStack, player);
            return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
        }

        if(level.m_5776_()){
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ChefLicenseScreen.open(itemStack));
        }
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        // Block use is routed to the handler whether or not a selection is active, and its result
        // decides whether the normal block interaction continues.
        return ZoneSelectionHandler.onUseBlock(stack, context);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level l, List<Component> tip, TooltipFlag adv) {
        super.m_7373_(stack, l, tip, adv);
        // Unlike the other items, the restaurant line is added only when the license is bound.
        RestaurantKey.appendTooltipIfBound(stack, l, tip);
    }
}
