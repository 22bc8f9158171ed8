/*
 * Lets a player fill in an order from a menu screen and submit it by using this item on an order
 * bell. The pending order is a list of OrderEntry compounds stored in the stack's NBT under
 * TAG_ORDER_ENTRIES. getOrderEntries and setOrderEntries read and write that list, and the key's
 * presence alone marks an uncommitted order. Using the item on a bell turns each entry into a
 * CookingRequest and enqueues it on the level's CookingRequestBus under the stack's restaurant
 * UUID. Using it anywhere else, or leaving it unselected, clears the order on the server side.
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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.Nullable;

public class BellMenuItem extends Item {
    /**
     * Key of the NBT list of serialized order entries; while the key is present the stack counts
     * as holding an uncommitted order.
     */
    private static final String TAG_ORDER_ENTRIES = "order_entries";

    public BellMenuItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Off-hand use is ignored so only the main-hand stack carries orders.
        if(hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.m_19100_(stack);

        CompoundTag tag = stack.m_41784_();
        // The menu opens only on the client and only when no order is pending. A pending order
        // skips the screen and goes to the discard branch below.
        if(!tag.m_128441_(TAG_ORDER_ENTRIES) && level.m_5776_()){
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> MenuScreen.open(stack));
        }
        // 已有未提交的订单时，对空气使用会丢弃订单并提示需对铃使用
        if(tag.m_128441_(TAG_ORDER_ENTRIES)){
            // Only the server clears the tag and sends the red action-bar hint; the client just
            // passes.
            if(player instanceof ServerPlayer serverPlayer){
                tag.m_128473_(TAG_ORDER_ENTRIES);
                MutableComponent comp = Component.m_237115_("message.maid_restaurant.use_on_bell").m_130940_(ChatFormatting.RED);
                serverPlayer.f_8906_.m_9829_(new ClientboundSetActionBarTextPacket(comp));
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        // Sided success: a success result on the client and a consume result on the server.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context){
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        ItemStack itemStack = context.m_43722_();

        // Off-hand use on a block fails outright.
        if(context.m_43724_() != InteractionHand.MAIN_HAND) return InteractionResult.FAIL;

        CompoundTag tag = itemStack.m_41784_();
        // With no pending order this returns PASS, leaving the clicked block's own interaction
        // untouched.
        if(!tag.m_128441_(TAG_ORDER_ENTRIES)) return InteractionResult.PASS;

        BlockEntity blockEntity = level.m_7702_(pos);
        if(blockEntity instanceof OrderBellBlockEntity be){
            if(context.m_43723_() instanceof ServerPlayer player){
                // The serving targets configured on the bell become the delivery targets of every
                // request built below.
                List<ServingRequest.Target> targets = be.getTargets();
                List<OrderEntry> entries = getOrderEntries(itemStack);
                for(var order : entries){
                    // Each request gets its own copy of the entry's recipe tree, and applyCount
                    // then scales that copy to the ordered count, for example 3 portions.
                    RecipeNode newRoot = order.getEntry().getRoot().copy();
                    CookingRequest request = new CookingRequest(newRoot);
                    request.root.applyCount(LevelRecipeLookup.of(level), order.getCount());
                    // The serving request is bound only when the bell has targets. bindRequest can
                    // leave boundRequest null, so the result is checked before use. Each request
                    // gets its own new target list.
                    if(!targets.isEmpty() ){
                        request.bindRequest(newRoot.getIngredient(), order.getCount());
                        if(request.boundRequest != null){
                            request.boundRequest.targets = new ArrayList<>(targets);
                        }
                    }
                    // Requests are keyed by the restaurant UUID read from the stack and stamped
                    // with the current game time. The ServerLevel cast holds because this branch
                    // runs only for a ServerPlayer.
                    CookingRequestBus.getInstance((ServerLevel) level).enqueue(RestaurantKey.get(itemStack).uuid(), request, level.m_46467_());
                }
                // The order is cleared only after every entry is enqueued. An empty but present
                // list still reaches this point and reports success without enqueuing anything.
                tag.m_128473_(TAG_ORDER_ENTRIES);
                MutableComponent comp = Component.m_237115_("message.maid_restaurant.order_success").m_130940_(ChatFormatting.GREEN);
                player.f_8906_.m_9829_(new ClientboundSetActionBarTextPacket(comp));
            }
            // SUCCESS is returned on both sides whenever the block is a bell, although only the
            // server enqueues anything.
            return InteractionResult.SUCCESS;
        }
        // The block is not a bell: the pending order is dropped, a red hint is shown and the use
        // fails.
        if(context.m_43723_() instanceof ServerPlayer player){
            tag.m_128473_(TAG_ORDER_ENTRIES);
            MutableComponent comp = Component.m_237115_("message.maid_restaurant.use_on_bell").m_130940_(ChatFormatting.RED);
            player.f_8906_.m_9829_(new ClientboundSetActionBarTextPacket(comp));
        }
        return InteractionResult.FAIL;
    }

    /**
     * Returns a new list that is empty when the key is absent. Type 10 selects compound elements.
     * getOrCreateTag adds an empty tag to a stack that has none, even when only reading.
     */
    public static List<OrderEntry> getOrderEntries(ItemStack itemStack){
        CompoundTag tag = itemStack.m_41784_();
        List<OrderEntry> entries = new ArrayList<>();
        if(tag.m_128441_(TAG_ORDER_ENTRIES)){
            ListTag listTag = tag.m_128437_(TAG_ORDER_ENTRIES, 10);
            for(int i = 0; i < listTag.size(); i++){
                entries.add(OrderEntry.fromNBT(listTag.m_128728_(i)));
            }
        }
        return entries;
    }

    /**
     * Replaces the whole stored list. Passing an empty list still writes the key, so the stack
     * then counts as having a pending order.
     */
    public static void setOrderEntries(ItemStack itemStack, List<OrderEntry> entries){
        ListTag listTag = new ListTag();
        for(OrderEntry entry : entries){
            listTag.add(entry.serializeNBT());
        }
        itemStack.m_41784_().m_128365_(TAG_ORDER_ENTRIES, listTag);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean m_5812_(ItemStack itemStack){
        CompoundTag tag = itemStack.m_41784_();
        return tag.m_128441_(TAG_ORDER_ENTRIES);
    }

    // 服务端：物品不在手上选中时丢弃未提交的订单
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Server side only: when the stack is not in the selected slot during an inventory tick,
        // the pending order is discarded, so switching hotbar slots cancels it.
        if(!level.m_5776_() && !isSelected){
            CompoundTag tag = stack.m_41784_();
            if(tag.m_128441_(TAG_ORDER_ENTRIES)){
                tag.m_128473_(TAG_ORDER_ENTRIES);
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level l, List<Component> tip, TooltipFlag adv) {
        super.m_7373_(stack, l, tip, adv);
        // Appends the restaurant binding of the stack to the tooltip.
        RestaurantKey.appendTooltip(stack, l, tip);
    }
}
