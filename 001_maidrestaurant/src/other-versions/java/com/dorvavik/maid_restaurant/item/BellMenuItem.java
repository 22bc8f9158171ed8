/*
 * Turns the menu into a carrier for a pending order. The order is a list of OrderEntry values kept
 * in the stack's tag under order_entries, written by setOrderEntries and read back by
 * getOrderEntries. Whether that tag is present decides every branch. With no order pending,
 * main-hand use can open MenuScreen. With one pending, the order goes through only when the item
 * is clicked on a block holding an OrderBellBlockEntity: each entry becomes a CookingRequest
 * queued on the level's CookingRequestBus under the stack's restaurant UUID. Using it elsewhere,
 * or leaving it unselected, drops the pending order.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.blockentity.OrderBellBlockEntity;
import com.dorvavik.maid_restaurant.client.gui.screen.MenuScreen;
import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.ServingRequest;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.core.world.LevelRecipeLookup;
import com.dorvavik.maid_restaurant.data.menu.OrderEntry;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

public class BellMenuItem extends Item {
    /**
     * Key for the serialized entry list; its mere presence is what every method here treats as an
     * order waiting to be placed.
     */
    private static final String TAG_ORDER_ENTRIES = "order_entries";

    public BellMenuItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack itemstack = player.m_21120_(usedHand);
        // Off-hand use returns the stack untouched, so only the main hand can open the menu or
        // drop an order.
        if (usedHand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19100_(itemstack);
        }
        CompoundTag nbt = itemstack.m_41784_();
        // MenuScreen opens only when level.m_5776_() is true and no order is pending, so a filled
        // menu is never reopened over its own order.
        if (level.m_5776_() && !nbt.m_128441_(TAG_ORDER_ENTRIES))
            MenuScreen.open(itemstack);
        // A pending order must be placed on a bell; using it elsewhere discards it
        if (nbt.m_128441_(TAG_ORDER_ENTRIES)) {
            // Only a ServerPlayer clears the tag and gets the red action-bar warning; for any
            // other player the pending tag stays, and the same holder as the off-hand case is
            // returned.
            if (player instanceof ServerPlayer splayer) {
                nbt.m_128473_(TAG_ORDER_ENTRIES);
                MutableComponent component = Component.m_237115_("message.maid_restaurant.use_on_bell")
                        .m_130940_(ChatFormatting.RED);
                splayer.f_8906_.m_9829_(new ClientboundSetActionBarTextPacket(component));
            }
            return InteractionResultHolder.m_19100_(itemstack);
        }
        // Reached only with no order pending; the holder's flag is level.m_5776_() itself.
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        ItemStack itemstack = context.m_43722_();
        // Unlike use in the air, off-hand use on a block fails outright rather than passing.
        if (context.m_43724_() != InteractionHand.MAIN_HAND)
            return InteractionResult.FAIL;
        CompoundTag nbt = itemstack.m_41784_();
        // PASS without a pending order lets the click fall through to whatever else handles it.
        if (!nbt.m_128441_(TAG_ORDER_ENTRIES))
            return InteractionResult.PASS;
        // Only a bell block entity at the clicked position accepts the order; any other block goes
        // to the discard branch below.
        if (level.m_7702_(pos) instanceof OrderBellBlockEntity bell) {
            if (context.m_43723_() instanceof ServerPlayer splayer) {
                // The bell's targets are read once and shared by every entry in the order.
                List<ServingRequest.Target> targets = bell.getTargets();
                List<OrderEntry> entries = getOrderEntries(itemstack);
                for (OrderEntry entry : entries) {
                    // Each entry gets its own request built from a copy of its recipe root, and
                    // applyCount is called on request.root with the entry's count through a lookup
                    // for this level.
                    RecipeNode root = entry.getEntry().getRoot().copy();
                    CookingRequest request = new CookingRequest(root);
                    request.root.applyCount(LevelRecipeLookup.of(level), entry.getCount());
                    // Bind a serving request to the bell's targets, if it has any
                    if (!targets.isEmpty()) {
                        // bindRequest can leave boundRequest null, hence the check; each bound
                        // request gets its own ArrayList of the targets, so requests never share
                        // one list.
                        request.bindRequest(root.getIngredient(), entry.getCount());
                        if (request.boundRequest != null)
                            request.boundRequest.targets = new ArrayList<>(targets);
                    }
                    // Requests are queued under the UUID of the stack's RestaurantKey, one enqueue
                    // per entry, in the stored entry order.
                    CookingRequestBus.getInstance((ServerLevel) level)
                            .enqueue(RestaurantKey.get(itemstack).uuid(), request);
                }
                // Cleared only after every entry is queued; a second click on the bell then finds
                // no tag and returns PASS, so the order cannot be sent twice.
                nbt.m_128473_(TAG_ORDER_ENTRIES);
                MutableComponent component = Component.m_237115_("message.maid_restaurant.order_success")
                        .m_130940_(ChatFormatting.GREEN);
                splayer.f_8906_.m_9829_(new ClientboundSetActionBarTextPacket(component));
            }
            // SUCCESS is returned for any player once the block is a bell, even when nothing was
            // queued because the player is not a ServerPlayer.
            return InteractionResult.SUCCESS;
        } else if (context.m_43723_() instanceof ServerPlayer splayer) {
            nbt.m_128473_(TAG_ORDER_ENTRIES);
            MutableComponent component = Component.m_237115_("message.maid_restaurant.use_on_bell")
                    .m_130940_(ChatFormatting.RED);
            splayer.f_8906_.m_9829_(new ClientboundSetActionBarTextPacket(component));
            return InteractionResult.FAIL;
        }
        return InteractionResult.FAIL;
    }

    /**
     * Decodes one OrderEntry per list element, in stored order; an absent tag yields an empty
     * list, never null.
     */
    public static List<OrderEntry> getOrderEntries(ItemStack stack) {
        CompoundTag nbt = stack.m_41784_();
        List<OrderEntry> entries = new ArrayList<>();
        if (nbt.m_128441_(TAG_ORDER_ENTRIES)) {
            ListTag listTag = nbt.m_128437_(TAG_ORDER_ENTRIES, 10);
            for (int i = 0; i < listTag.size(); i++) {
                entries.add(OrderEntry.fromNBT(listTag.m_128728_(i)));
            }
        }
        return entries;
    }

    /**
     * Replaces any stored list. An empty entries list still stores the tag, and the stack then
     * counts as holding a pending order.
     */
    public static void setOrderEntries(ItemStack stack, List<OrderEntry> entries) {
        ListTag listTag = new ListTag();
        for (OrderEntry entry : entries) {
            listTag.add(entry.serializeNBT());
        }
        stack.m_41784_().m_128365_(TAG_ORDER_ENTRIES, listTag);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean m_5812_(ItemStack stack) {
        // True exactly while an order is pending, so the presence checks above and this flag
        // always agree.
        return stack.m_41784_().m_128441_(TAG_ORDER_ENTRIES);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Discard a pending order once the menu is no longer held
        if (!level.m_5776_() && !isSelected) {
            CompoundTag nbt = stack.m_41784_();
            if (nbt.m_128441_(TAG_ORDER_ENTRIES))
                nbt.m_128473_(TAG_ORDER_ENTRIES);
            return;
        }
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents,
            TooltipFlag pIsAdvanced) {
        // The base tooltip comes first, then the restaurant key lines from RestaurantKey.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        RestaurantKey.appendTooltip(pStack, pLevel, pTooltipComponents);
    }
}
