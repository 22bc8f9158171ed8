/*
 * Makes the order bell's block item, which lets the player collect serving targets on the stack
 * through ServingTargets before placing the bell. A normal main-hand click on a block toggles that
 * position in the target list instead of placing. With no player, or when player.m_36341_() is
 * true, the click goes to ordinary placement. When the bell is placed, its block entity receives
 * the collected targets and the stack's copy is removed. An unselected stack also loses its
 * targets.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.blockentity.OrderBellBlockEntity;
import com.dorvavik.maid_restaurant.core.request.ServingRequest;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class OrderBellItem extends BlockItem {
    public OrderBellItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        // The placement path runs through super.m_6225_, so while this condition holds the bell is
        // placed instead of a target being edited.
        if (player == null || player.m_36341_()) {
            return super.m_6225_(context);
        } else {
            if (context.m_43724_() != InteractionHand.MAIN_HAND)
                return InteractionResult.FAIL;
            // When level.m_5776_() is true the click reports SUCCESS without touching the list.
            if (level.m_5776_())
                return InteractionResult.SUCCESS;
            BlockPos pos = context.m_8083_();
            Direction face = context.m_43719_();
            // As with the zone tool, top and bottom faces shift the target one block outward; side
            // faces keep the clicked block.
            if (face == Direction.UP || face == Direction.DOWN)
                pos = pos.m_121945_(face);
            // Clicking an existing target removes it, otherwise it is added
            List<ServingRequest.Target> targets = ServingTargets.get(stack);
            boolean isRepeat = false;
            // Removes the first position that matches; a position is added only when none matches,
            // so the list never holds duplicates.
            for (int i = 0; i < targets.size(); i++) {
                if (targets.get(i).pos().equals(pos)) {
                    targets.remove(i);
                    isRepeat = true;
                    break;
                }
            }
            if (!isRepeat) {
                // The target's kind is sampled with kindAt at the moment it is added and is not
                // refreshed later.
                targets.add(new ServingRequest.Target(pos, ServingRequest.Target.kindAt(level, pos)));
            }
            ServingTargets.set(stack, targets);

            return InteractionResult.SUCCESS;
        }
    }

    @Override
    protected boolean m_7274_(BlockPos pPos, Level pLevel, @Nullable Player pPlayer, ItemStack pStack,
            BlockState pState) {
        // The stack's targets go to the bell only if its block entity is found at the placed
        // position, but they are removed from the stack either way.
        if (pLevel.m_7702_(pPos) instanceof OrderBellBlockEntity bell) {
            bell.setTargets(ServingTargets.get(pStack));
        }
        ServingTargets.remove(pStack);
        return super.m_7274_(pPos, pLevel, pPlayer, pStack, pState);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (level.m_5776_())
            return;
        // Checked only on calls where level.m_46467_() is a multiple of 7, so an unselected stack
        // keeps its targets until the next such call.
        if (level.m_46467_() % 7 == 0 && !isSelected) {
            ServingTargets.remove(stack);
            return;
        }
    }
}
