/*
 * Drives in-world zone selection on a zone-holding stack, keeping in-progress state in
 * ZoneSelection and the finished zone in ZoneStorage. start opens a selection for a slot the item
 * supports, in pointset or cuboid mode. Block clicks then toggle points or place two cuboid
 * corners, a click in the air finishes a pointset, and sneaking cancels in either mode. finish
 * saves the zone into the slot chosen at start and ends the selection. Every outcome is reported
 * on the player's action bar.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.data.zone.AbstractZone;
import com.dorvavik.maid_restaurant.data.zone.CuboidZone;
import com.dorvavik.maid_restaurant.data.zone.PointsetZone;
import com.dorvavik.maid_restaurant.data.zone.ZoneSelection;
import com.dorvavik.maid_restaurant.data.zone.ZoneSlot;
import com.dorvavik.maid_restaurant.data.zone.ZoneStorage;
import com.dorvavik.maid_restaurant.data.zone.ZoneSummary;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

public final class ZoneSelectionHandler {

    /**
     * Squared limit compared with the squared corner distance, so corners more than 320 blocks
     * apart are rejected without taking a square root.
     */
    private static final double MAX_CORNER_DISTANCE_SQR = 320.0 * 320.0;

    private ZoneSelectionHandler() {}



    public static void start(ServerPlayer player, ItemStack stack, ZoneSlot target, boolean pointset) {
        // Does nothing for items that are not zone holders or that do not accept the requested
        // slot.
        if (!(stack.m_41720_() instanceof IZoneHolder holder) || !holder.supportsZone(target)) return;
        ZoneSelection.start(stack, target, pointset);
        actionBar(player, Component.m_237115_(pointset
                ?"message.maid_restaurant.selecting_pointset"
                :"message.maid_restaurant.selecting_cuboid"));
    }

    public static InteractionResult onUseBlock(ItemStack stack, UseOnContext ctx) {
        // Passes for off-hand use or when no selection is active, so normal block interaction goes
        // ahead.
        if (ctx.m_43724_() != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (!ZoneSelection.isSelecting(stack)) return InteractionResult.PASS;
        Player player = ctx.m_43723_();
        if (player == null) return InteractionResult.PASS;
        // The client returns SUCCESS without touching state; only the server changes the
        // selection.
        if (ctx.m_43725_().m_5776_()) return InteractionResult.SUCCESS;

        // A sneak-click cancels in either mode.
        if (player.m_6144_()) {
            cancel(player, stack);
            return InteractionResult.SUCCESS;
        }

        BlockPos clicked = clickedPos(ctx);
        if (ZoneSelection.isPointset(stack)) {
            // Clicking a stored point removes it, otherwise it is added; the message carries the
            // new point count.
            boolean added = ZoneSelection.togglePoint(stack, clicked);
            actionBar(player, Component.m_237110_(added
                    ? "message.maid_restaurant.point_added"
                    : "message.maid_restaurant.point_removed",
                    ZoneSelection.getPoints(stack).size()));
            return InteractionResult.SUCCESS;
        }

        BlockPos corner = ZoneSelection.getCorner(stack);
        // The first corner click only records that corner.
        if (corner == null) {
            ZoneSelection.setCorner(stack, clicked);
            actionBar(player, Component.m_237115_("message.maid_restaurant.corner_set"));
            return InteractionResult.SUCCESS;
        }

        // Clicking the same block twice discards the corner instead of building a one-block
        // cuboid.
        if (corner.equals(clicked)) {
            ZoneSelection.clearCorner(stack);
            actionBar(player, Component.m_237115_("message.maid_restaurant.vertex_overlap"));
            return InteractionResult.SUCCESS;
        }

        // E.g. corners 400 blocks apart on one axis give 160000, which is more than 102400, so the
        // corner is dropped and selection restarts from the first corner.
        if (corner.m_123331_(clicked) > MAX_CORNER_DISTANCE_SQR) {
            ZoneSelection.clearCorner(stack);
            actionBar(player, Component.m_237115_("message.maid_restaurant.selection_too_large"));
            return InteractionResult.SUCCESS;
        }

        finish(player, stack, new CuboidZone(corner, clicked));
        return InteractionResult.SUCCESS;
    }

    public static void onUseAir(ItemStack stack, Player player) {
        if (!ZoneSelection.isSelecting(stack)) return;

        if (player.m_6144_()) {
            cancel(player, stack);
            return;
        }

        // Cuboid mode answers air clicks with a hint only, since its corners come from clicked
        // blocks.
        if (!ZoneSelection.isPointset(stack)) {
            actionBar(player, Component.m_237115_("message.maid_restaurant.cuboid_needs_blocks"));
            return;
        }

        List<BlockPos> points = ZoneSelection.getPoints(stack);
        // With no points, the selection is cancelled rather than saved as an empty zone.
        if (points.isEmpty()) {
            cancel(player, stack);
            return;
        }

        PointsetZone zone = new PointsetZone();
        points.forEach(zone::add);
        finish(player, stack, zone);
    }

    public static void finish(Player player, ItemStack stack, AbstractZone zone) {
        // Without a stored target slot the zone is not saved, but the selection still ends and the
        // summary is still shown.
        ZoneSlot target = ZoneSelection.getTarget(stack);
        if (target != null) ZoneStorage.set(stack, target, zone);
        ZoneSelection.cancel(stack);
        actionBar(player, Component.m_237110_(
                "message.maid_restaurant.selection_finished",
                ZoneSummary.fullSummary(zone)));
    }

    public static void cancel(Player player, ItemStack stack) {
        ZoneSelection.cancel(stack);
        actionBar(player, Component.m_237115_("message.maid_restaurant.selection_cancelled"));
    }

    // Side faces select the clicked block itself; top and bottom faces select the neighbouring block.
    private static BlockPos clickedPos(UseOnContext ctx) {
        BlockPos hit = ctx.m_8083_();
        Direction face = ctx.m_43719_();
        if (face != Direction.UP && face != Direction.DOWN) return hit;
        // E.g. clicking the top face of a block at y 64 selects the block at y 65.
        return hit.m_121945_(face);
    }

    private static void actionBar(Player player, Component msg) {
        // Passing true shows the message on the action bar instead of in chat.
        player.m_5661_(msg, true);
    }

}
