/*
 * Defines a restock order item that keeps all its state in the stack's NBT: an order UUID assigned
 * on first request, a requested count, and a two-slot inventory whose slot 0 holds a zone
 * definition and slot 1 a cooking guide. Using it in the main hand opens a RestockOrderContainer
 * menu, with the stack sent along in the extra data. The static helpers rebuild the inventory from
 * NBT on each call, then read the zone, recipe tree or target item from it. The tooltip uses the
 * same helpers to report a missing recipe or zone and an oversized zone, and RestockOrderProcessor
 * is the processor handed out for this order.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.api.ISpecialOrder;
import com.dorvavik.maid_restaurant.core.order.RestockOrderProcessor;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.data.zone.AbstractZone;
import com.dorvavik.maid_restaurant.inventory.container.RestockOrderContainer;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkHooks;

public class RestockOrderItem extends SpecialOrderItem implements MenuProvider {
    private static final String TAG_ORDER_ID = "order_id";
    private static final String TAG_INVENTORY = "inventory";
    private static final String TAG_COUNT = "count";

    /**
     * Slot indices inside the two-slot handler built by getInventory; slot 0 is read as a
     * ZoneDefinitionItem and slot 1 as a CookingGuideItem.
     */
    public static final int SLOT_ZONE = 0;
    public static final int SLOT_RECIPE = 1;

    /**
     * Upper bound passed with 0 to Mth.m_14045_ in setCount: 64 * 64 = 4096.
     */
    public static final int MAX_COUNT = 64 * 64;

    public RestockOrderItem(Properties properties) {
        super(properties);
    }

    @Override
    public ISpecialOrder getProcessor(){
        return RestockOrderProcessor.INSTANCE;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the main hand opens the menu; any other hand returns the stack untouched through
        // m_19100_.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // The menu opens only for a ServerPlayer when level.m_5776_() is false; the writer puts
        // the stack into the buffer so the client side can build its matching container.
        if(!level.m_5776_() && player instanceof ServerPlayer serverPlayer){
            NetworkHooks.openScreen(serverPlayer, this, buf -> {
                buf.m_130055_(stack);
            });
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());

    }

    /**
     * Returns the stored id, or on the first call creates a random UUID, writes it into the tag
     * and returns it, so later calls on the same stack give the same id; hasOrderId tests without
     * assigning one.
     */
    public static UUID getOrderId(ItemStack itemStack){
        var tag = itemStack.m_41784_();
        if(tag.m_128403_(TAG_ORDER_ID)){
            return tag.m_128342_(TAG_ORDER_ID);
        }else{
            var uuid = UUID.randomUUID();
            tag.m_128362_(TAG_ORDER_ID, uuid);
            return uuid;
        }
    }

    public static boolean hasOrderId(ItemStack itemStack){
        return itemStack.m_41784_().m_128403_(TAG_ORDER_ID);
    }

    public static int getCount(ItemStack itemStack) {
        return itemStack.m_41784_().m_128451_(TAG_COUNT);
    }

    public static void setCount(ItemStack itemStack, int count) {
        itemStack.m_41784_().m_128405_(TAG_COUNT, Mth.m_14045_(count, 0, MAX_COUNT));
    }

    @Nullable
    public static AbstractZone getZone(ItemStack itemStack) {
        return getZone(getInventory(itemStack));
    }

    @Nullable
    public static AbstractZone getZone(ItemStackHandler inventory) {
        ItemStack definition = inventory.getStackInSlot(SLOT_ZONE);
        if (definition.m_41720_() instanceof ZoneDefinitionItem) {
            return ZoneDefinitionItem.getZone(definition);
        }
        return null;
    }

    @Nullable
    public static RecipeNode getRecipe(ItemStack itemStack) {
        return getRecipe(getInventory(itemStack));
    }

    @Nullable
    public static ItemStack getTarget(ItemStack itemStack){
        return getTarget(getInventory(itemStack));
    }

    @Nullable
    public static ItemStack getTarget(ItemStackHandler inventory){
        // Returns the first item of the guide's recipe ingredient, or null when slot 1 is not a
        // CookingGuideItem, the ingredient is null, or its item array is empty.
        ItemStack guide = inventory.getStackInSlot(SLOT_RECIPE);
        if (!(guide.m_41720_() instanceof CookingGuideItem)) {
            return null;
        }
        var ingredient = CookingGuideItem.getRecipeIngredient(guide);
        if (ingredient == null) {
            return null;
        }
        var items = ingredient.m_43908_();

        return items.length>0?items[0]:null;
    }

    @Nullable
    public static RecipeNode getRecipe(ItemStackHandler inventory) {
        ItemStack guide = inventory.getStackInSlot(SLOT_RECIPE);
        if (!(guide.m_41720_() instanceof CookingGuideItem)) {
            return null;
        }
        CompoundTag tag = CookingGuideItem.getRecipeRoot(guide);
        // A guide whose recipe root tag m_128456_ reports yields no RecipeNode.
        if (tag.m_128456_()) {
            return null;
        }
        return RecipeNode.fromNBT(tag);
    }

    /**
     * Builds a fresh two-slot handler on every call, filled from the "inventory" tag when present
     * and left empty otherwise; edits to it stay off the stack until setInventory writes it back.
     */
    public static ItemStackHandler getInventory(ItemStack stack){
        ItemStackHandler handler = new ItemStackHandler(2);
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(TAG_INVENTORY)) {
            handler.deserializeNBT(tag.m_128469_(TAG_INVENTORY));
        }
        return handler;
    }

    public static void setInventory(ItemStack stack, ItemStackHandler handler) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128365_(TAG_INVENTORY, handler.serializeNBT());
    }

    @Override
    public Component m_5446_() {
        return Component.m_237119_();
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        // The menu binds to player.m_21205_(), while m_7203_ opens it only from the main hand.
        return new RestockOrderContainer(id, inv, player.m_21205_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltip, isAdvanced);
        ItemStackHandler inventory = getInventory(stack);
        ItemStack target = getTarget(inventory);
        // The count line appears only when a target item exists.
        if (target == null) {
            tooltip.add(Component.m_237115_("tooltip.maid_restaurant.no_recipe").m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            Component value = Component.m_237110_("tooltip.maid_restaurant.target", target.m_41786_()).m_130940_(ChatFormatting.GRAY);
            tooltip.add(value);
            tooltip.add(Component.m_237110_("tooltip.maid_restaurant.count", getCount(stack)).m_130940_(ChatFormatting.GRAY));
        }
        AbstractZone zone = getZone(inventory);
        if (zone == null) {
            tooltip.add(Component.m_237115_("tooltip.maid_restaurant.no_zone").m_130940_(ChatFormatting.DARK_GRAY));
        } else if (zone.size() > RestockOrderProcessor.MAX_VOLUME) {
            Component warning = Component.m_237110_("tooltip.maid_restaurant.zone_too_large", zone.size(), RestockOrderProcessor.MAX_VOLUME).m_130940_(ChatFormatting.RED);
            tooltip.add(warning);
        }
    }


}
