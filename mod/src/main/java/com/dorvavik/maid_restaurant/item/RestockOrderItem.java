/*
 * Defines a restock order item whose settings live in the stack's NBT: a random order id, a target
 * count, a batch limit, a one-slot inventory holding a cooking guide, and one area zone. Using it
 * in the main hand either passes clicks to ZoneSelectionHandler while a selection is active or, on
 * the server, opens a RestockOrderContainer built from the main-hand stack. The recipe tree and
 * target item are read from the guide in slot SLOT_RECIPE. The tooltip summarizes target, count
 * and batch limit, and warns when the zone exceeds RestockOrderProcessor.MAX_VOLUME.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.api.ISpecialOrder;
import com.dorvavik.maid_restaurant.core.order.RestockOrderProcessor;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.data.zone.AbstractZone;
import com.dorvavik.maid_restaurant.data.zone.ZoneSelection;
import com.dorvavik.maid_restaurant.data.zone.ZoneSlot;
import com.dorvavik.maid_restaurant.data.zone.ZoneStorage;
import com.dorvavik.maid_restaurant.menu.RestockOrderContainer;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkHooks;

public class RestockOrderItem extends SpecialOrderItem implements MenuProvider, IZoneHolder {

    /**
     * Keys under the stack's tag; TAG_INVENTORY holds the serialized handler written by
     * setInventory.
     */
    private static final String TAG_ORDER_ID = "order_id";
    private static final String TAG_INVENTORY = "inventory";
    private static final String TAG_COUNT = "count";
    private static final String TAG_MAX_BATCH = "max_batch";

    /**
     * The single zone slot this item exposes; getZone reads back this same slot.
     */
    private static final Set<ZoneSlot> ZONE_SLOTS = Set.of(ZoneSlot.AREA);

    public static final int SLOT_RECIPE = 0;
    /**
     * Upper bound applied by setCount; getCount does not clamp, so a value stored by other means
     * is returned as it is.
     */
    public static final int MAX_COUNT = 4096;



    public RestockOrderItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ISpecialOrder getProcessor() {
        return RestockOrderProcessor.INSTANCE;
    }

    @Override
    public boolean m_5812_(ItemStack itemStack) {
        // True while a zone selection is in progress on the stack, otherwise the parent decides.
        return ZoneSelection.isSelecting(itemStack) || super.m_5812_(itemStack);
    }

    @Override
    public Set<ZoneSlot> zoneSlots() {
        return ZONE_SLOTS;
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext ctx) {
        // Block clicks go to the selection handler first, which returns PASS unless a main-hand
        // selection is active.
        return ZoneSelectionHandler.onUseBlock(stack, ctx);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        // Off-hand use passes so the menu only opens from the main hand, matching createMenu,
        // which reads the player's main-hand item.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.m_19100_(itemStack);
        if (ZoneSelection.isSelecting(itemStack)) {
            // Selection state changes only on the server; the client just reports success.
            if (!level.m_5776_()) ZoneSelectionHandler.onUseAir(itemStack, player);
            return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
        }
        if (!level.m_5776_() && player instanceof ServerPlayer sp)
            NetworkHooks.openScreen(sp, this, b -> b.m_130055_(itemStack));
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }

    /**
     * Assigns a random id on the first read and stores it, so the first call changes the stack and
     * later calls return that same id.
     */
    public static UUID getOrderId(ItemStack itemStack) {
        CompoundTag tag = itemStack.m_41784_();
        if (tag.m_128403_(TAG_ORDER_ID)) return tag.m_128342_(TAG_ORDER_ID);
        UUID id = UUID.randomUUID();
        tag.m_128362_(TAG_ORDER_ID, id);
        return id;
    }

    /**
     * Checks for an id without generating one, unlike getOrderId.
     */
    public static boolean hasOrderId(ItemStack itemStack) {
        return itemStack.m_41784_().m_128403_(TAG_ORDER_ID);
    }

    public static int getCount(ItemStack itemStack) {
        // A missing key reads as 0.
        return itemStack.m_41784_().m_128451_(TAG_COUNT);
    }

    public static void setCount(ItemStack itemStack, int count) {
        itemStack.m_41784_().m_128405_(TAG_COUNT, Mth.m_14045_(count, 0, MAX_COUNT));
    }

    /**
     * 0 means no limit (see describeMaxBatch). A missing tag or key yields 0, and the stored value
     * is clamped to 0..64 on read as well as on write, e.g. a stored 100 reads as 64.
     */
    public static int getMaxBatch(ItemStack itemStack) {
        CompoundTag tag = itemStack.m_41783_();
        if (tag == null || !tag.m_128441_(TAG_MAX_BATCH)) return 0;
        return Mth.m_14045_(tag.m_128451_(TAG_MAX_BATCH), 0, 64);
    }

    public static void setMaxBatch(ItemStack itemStack, int max) {
        itemStack.m_41784_().m_128405_(TAG_MAX_BATCH, Mth.m_14045_(max, 0, 64));
    }

    public static Component describeMaxBatch(int max) {
        // Zero or below shows the translated unlimited label, otherwise the number itself.
        return max > 0 ? Component.m_237113_(String.valueOf(max)) : Component.m_237115_("gui.maid_restaurant.unlimited");
    }

    @Nullable
    public static AbstractZone getZone(ItemStack itemStack) {
        return ZoneStorage.get(itemStack, ZoneSlot.AREA);
    }

    @Nullable
    public static RecipeNode getRecipe(ItemStack itemStack) {
        return getRecipe(getInventory(itemStack));
    }

    @Nullable
    public static ItemStack getTarget(ItemStack itemStack) {
        return getTarget(getInventory(itemStack));
    }

    /**
     * Returns the first item listed by the guide's recipe ingredient, or null when the slot holds
     * no cooking guide, the guide has no ingredient, or the ingredient lists no items.
     */
    @Nullable
    public static ItemStack getTarget(ItemStackHandler inventory) {
        ItemStack guide = inventory.getStackInSlot(SLOT_RECIPE);
        if (!(guide.m_41720_() instanceof CookingGuideItem)) return null;
        Ingredient ing = CookingGuideItem.getRecipeIngredient(guide);
        if (ing == null) return null;
        ItemStack[] items = ing.m_43908_();
        return items.length > 0 ? items[0] : null;
    }

    @Nullable
    public static RecipeNode getRecipe(ItemStackHandler inventory) {
        ItemStack guide = inventory.getStackInSlot(SLOT_RECIPE);
        if (!(guide.m_41720_() instanceof CookingGuideItem)) return null;
        CompoundTag root = CookingGuideItem.getRecipeRoot(guide);
        // An empty root compound means the guide carries no recipe.
        if (root.m_128456_()) return null;
        return RecipeNode.fromNBT(root);
    }

    /**
     * Builds a new handler on each call, so edits to it reach the stack only when passed back
     * through setInventory.
     */
    public static ItemStackHandler getInventory(ItemStack stack) {
        ItemStackHandler handler = new ItemStackHandler(1);
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(TAG_INVENTORY))
            handler.deserializeNBT(tag.m_128469_(TAG_INVENTORY));
        return handler;
    }

    /**
     * Replaces the stored inventory with the handler's full serialized state.
     */
    public static void setInventory(ItemStack stack, ItemStackHandler handler) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128365_(TAG_INVENTORY, handler.serializeNBT());
    }



    @Override
    public Component m_5446_() {
        // The menu is given an empty title.
        return Component.m_237119_();
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        // Binds the menu to the main-hand stack, which is why use only opens it from the main
        // hand.
        return new RestockOrderContainer(containerId, playerInventory, player.m_21205_());
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(itemStack, level, tooltip, flag);

        // Count and batch limit are shown only once a target item is known.
        ItemStackHandler inv = getInventory(itemStack);
        ItemStack target = getTarget(inv);
        if (target == null) {
            tooltip.add(Component.m_237115_("tooltip.maid_restaurant.no_recipe").m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            tooltip.add(Component.m_237110_("tooltip.maid_restaurant.target", target.m_41786_()).m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237110_("tooltip.maid_restaurant.count", getCount(itemStack)).m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237110_("tooltip.maid_restaurant.max_batch", describeMaxBatch(getMaxBatch(itemStack))).m_130940_(ChatFormatting.GRAY));
        }

        AbstractZone zone = getZone(itemStack);
        if (zone == null) {
            tooltip.add(Component.m_237115_("tooltip.maid_restaurant.no_zone").m_130940_(ChatFormatting.DARK_GRAY));
        } else if (zone.size() > RestockOrderProcessor.MAX_VOLUME) {
            tooltip.add(Component.m_237110_(
                    "tooltip.maid_restaurant.zone_too_large",
                    zone.size(),
                    RestockOrderProcessor.MAX_VOLUME
            ).m_130940_(ChatFormatting.RED));
        }
    }

}
