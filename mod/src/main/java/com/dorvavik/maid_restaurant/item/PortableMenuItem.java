/*
 * Portable menu that keeps a list of serving targets in the stack's NBT through ServingTargets.
 * Main-hand use on a block toggles a target at that position, and main-hand use in the air opens
 * MenuScreen on the client. The list is dropped on the server whenever the stack is not the
 * selected slot, so targets only persist while it stays in hand.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.client.gui.screen.MenuScreen;
import com.dorvavik.maid_restaurant.core.request.ServingRequest;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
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
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.Nullable;

/**
 * 便携菜单：维护服务目标列表（ServingTargets NBT）。
 * - 主手对方块使用：切换该位置的目标；
 * - 主手使用：打开菜单界面。
 */
public class PortableMenuItem extends Item {

    public PortableMenuItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        // Off-hand block use fails.
        if(context.m_43724_() != InteractionHand.MAIN_HAND) return InteractionResult.FAIL;
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Direction face = context.m_43719_();

        // Clicking the top or bottom face shifts the position to the neighbouring block on that
        // side. For example, the top face of a block at y=64 stores y=65, while side faces keep
        // the clicked block.
        if (face == Direction.UP || face == Direction.DOWN) pos = pos.m_121945_(face);

        List<ServingRequest.Target> targets = ServingTargets.get(stack);
        boolean removed = false;
        // Toggle: the first target at the same position is removed, so a second click on the same
        // spot undoes the first.
        for (int i = 0; i < targets.size(); i++) {
            if (targets.get(i).pos().equals(pos)) {
                targets.remove(i);
                removed = true;
                break;
            }
        }
        // A new target records the kind found at the position at the time it is added.
        if (!removed) targets.add(new ServingRequest.Target(pos, ServingRequest.Target.kindAt(level, pos)));
        // The list is written back on both sides and SUCCESS is returned, which stops the block's
        // own interaction.
        ServingTargets.set(stack, targets);
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if(hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.m_19100_(stack);
        if(level.m_5776_()){
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> MenuScreen.open(stack));
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if(!level.m_5776_() && !isSelected){
            // Server side: when the stack is not the selected slot during a tick, its serving
            // targets are cleared.
            ServingTargets.remove(stack);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level l, List<Component> tip, TooltipFlag adv) {
        super.m_7373_(stack, l, tip, adv);
        RestaurantKey.appendTooltip(stack, l, tip);
    }
}
