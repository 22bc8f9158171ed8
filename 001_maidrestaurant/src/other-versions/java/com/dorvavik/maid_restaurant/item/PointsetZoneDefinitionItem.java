/*
 * Edits a point-set zone stored on the zone tool's stack. Each main-hand click on a block toggles
 * one position in a PointsetZone, which starts empty if the stack holds none. The result is
 * written back through the inherited setZone. Clicks on a top or bottom face shift the position
 * one block in that face's direction. Use without a block target leaves the stack unchanged.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.data.zone.PointsetZone;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class PointsetZoneDefinitionItem extends ZoneDefinitionItem {

    public PointsetZoneDefinitionItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        // A click with no player is refused before any checks on the hand or the block.
        if (player == null)
            return InteractionResult.FAIL;
        if (context.m_43724_() != InteractionHand.MAIN_HAND)
            return InteractionResult.FAIL;

        ItemStack stack = context.m_43722_();
        BlockPos pos = context.m_8083_();
        Direction direction = context.m_43719_();
        // Side faces keep the clicked block; for example, clicking the top face of a block at y=64
        // records y=65, and the bottom face records y=63.
        if (direction == Direction.UP || direction == Direction.DOWN)
            pos = pos.m_121945_(direction);
        // Returns before any change when level.m_5776_() is true, so the zone is edited only on
        // the other side.
        if (level.m_5776_())
            return InteractionResult.SUCCESS;
        // The cast requires that any zone already on the stack is a PointsetZone.
        PointsetZone zone = (PointsetZone) getZone(stack);
        if (zone == null)
            zone = new PointsetZone();

        // Toggle the clicked position in the point set
        if (zone.contains(pos)) {
            zone.remove(pos);
        } else {
            zone.add(pos);
        }
        // Written back on every click, since the zone may have just been created and may not exist
        // on the stack yet.
        setZone(stack, zone);

        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.m_21120_(usedHand);
        return InteractionResultHolder.m_19098_(stack);
    }

}
