/*
 * Draws outlined boxes in the world for the item the player holds: stored zones and any zone
 * selection in progress for zone-holding items, and serving targets plus a cursor marker for the
 * order bell and portable menu. onRender picks at most one branch per frame from the held item.
 * Every branch ends in RenderUtil.renderThickAABB, with each box moved by cameraOffset and
 * coloured blue or orange. Zones and storage targets are blue and other target kinds are orange,
 * and the cursor marker takes the colour of the target kind under it. Two static Vec3CacheHolder
 * instances carry state across frames, easing the cursor marker and the cuboid drag corner toward
 * the aimed block instead of letting them jump.
 */
package com.dorvavik.maid_restaurant.client.render;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.blockentity.OrderBellBlockEntity;
import com.dorvavik.maid_restaurant.core.request.ServingRequest;
import com.dorvavik.maid_restaurant.data.zone.CuboidZone;
import com.dorvavik.maid_restaurant.data.zone.ZoneSelection;
import com.dorvavik.maid_restaurant.data.zone.ZoneSlot;
import com.dorvavik.maid_restaurant.data.zone.ZoneStorage;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.item.IZoneHolder;
import com.dorvavik.maid_restaurant.item.ServingTargets;
import com.dorvavik.maid_restaurant.utils.ClientUtil;
import com.dorvavik.maid_restaurant.utils.RenderUtil;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed through the annotation rather than through an instance, so all state here is static
 * and shared by every frame.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "maid_restaurant", value = Dist.CLIENT)
public final class HeldItemOverlayRenderer {
    private HeldItemOverlayRenderer() {
    }

    /**
     * Every box in a frame goes through the single consumer built on this texture in onRender.
     */
    private static final ResourceLocation EMPTY_TEXTURE = MaidRestaurant.modLoc("textures/white.png");
    /**
     * Channels are 0–255 values scaled to 0–1, with a fourth value of 1; these same arrays are
     * passed for every box.
     */
    private static final float[] BLUE = new float[]{139 / 255f, 193 / 255f, 250 / 255f, 1};  // zones, storage targets
    private static final float[] ORANGE = new float[]{221 / 255f, 120 / 255f, 41 / 255f, 1}; // other targets
    /**
     * Width passed to renderThickAABB for every box drawn here.
     */
    private static final float THICKNESS = .075f;
    /**
     * Fraction of the remaining distance covered per call: moving from 0 toward 10, the marker
     * reaches 2, then 3.6, then 4.88.
     */
    private static final double LERP_SPEED = .2;
    /**
     * Shared by every cursor marker whichever item draws it, so switching items keeps the marker
     * where it was; DRAG_CACHE is separate so the drag corner keeps its own trail.
     */
    private static final Vec3CacheHolder SELECTOR_CACHE = new Vec3CacheHolder();
    private static final Vec3CacheHolder DRAG_CACHE = new Vec3CacheHolder();

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        // The event fires at several stages, and handling only this one keeps each box from being
        // drawn more than once a frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES)
            return;
        var mc = Minecraft.m_91087_();
        var player = mc.f_91074_;
        var level = mc.f_91073_;
        if (player == null || level == null)
            return;
        var held = player.m_21205_();
        if (held.m_41619_())
            return;
        var poseStack = event.getPoseStack();
        // One consumer serves every box drawn this frame.
        var consumer = mc.m_91269_().m_110104_().m_6299_(RenderType.m_110446_(EMPTY_TEXTURE));
        var cameraOffset = event.getCamera().m_90583_().m_82548_();
        var cursor = ClientUtil.getTargetedBlock();
        // Zone holders are checked first, so an item that matched both would show only zones; an
        // item matching none of the three draws nothing.
        if (held.m_41720_() instanceof IZoneHolder holder) {
            renderZones(poseStack, consumer, cameraOffset, held, holder, cursor);
        } else if (held.m_150930_(ModItems.ORDER_BELL.get())) {
            renderOrderBell(poseStack, consumer, cameraOffset, held, level, cursor);
        } else if (held.m_150930_(ModItems.PORTABLE_MENU.get())) {
            renderPortableMenu(poseStack, consumer, cameraOffset, held, level, cursor);
        }
    }

    private static void renderZones(PoseStack poseStack, VertexConsumer consumer, Vec3 cameraOffset, ItemStack held, IZoneHolder holder, @Nullable BlockPos cursor) {
        // The stored zone of every slot, except the one being selected, which shows its selection.
        boolean selecting = ZoneSelection.isSelecting(held);
        for (ZoneSlot slot : holder.zoneSlots()) {
            // Null both hides the slot under selection and covers slots with nothing stored.
            var zone = selecting && slot == ZoneSelection.getTarget(held) ? null : ZoneStorage.get(held, slot);
            if (zone instanceof CuboidZone cuboid) {
                // A cuboid draws as one box spanning both corners; any other zone is iterated and
                // each of its blocks gets its own box.
                RenderUtil.renderThickAABB(poseStack, consumer, fromTo(cuboid.getMin(), cuboid.getMax()).m_82383_(cameraOffset), THICKNESS, BLUE);
            } else if (zone != null) {
                for (var pos : zone)
                    RenderUtil.renderThickAABB(poseStack, consumer, new AABB(pos).m_82383_(cameraOffset), THICKNESS, BLUE);
            }
        }
        // Stored zones draw whenever the item is held, but selection previews only while
        // selecting.
        if (!selecting)
            return;
        if (ZoneSelection.isPointset(held))
            renderPointset(poseStack, consumer, cameraOffset, held, cursor);
        else
            renderCuboid(poseStack, consumer, cameraOffset, held, cursor);
    }

    private static void renderCuboid(PoseStack poseStack, VertexConsumer consumer, Vec3 cameraOffset, ItemStack held, @Nullable BlockPos cursor) {
        var firstCorner = ZoneSelection.getCorner(held);
        // A stored first corner means a cuboid is being dragged out.
        if (firstCorner != null) {
            // Without a targeted block the box collapses onto the first corner alone, and
            // DRAG_CACHE keeps its last value.
            var cursorPos = firstCorner.m_252807_();
            if (cursor != null)
                cursorPos = DRAG_CACHE.lerpTo(cursor.m_252807_(), LERP_SPEED);
            RenderUtil.renderThickAABB(poseStack, consumer, around(firstCorner.m_252807_(), cursorPos).m_82383_(cameraOffset), THICKNESS, BLUE);
        } else {
            drawSelector(poseStack, consumer, cameraOffset, cursor, BLUE);
        }
    }

    private static void renderPointset(PoseStack poseStack, VertexConsumer consumer, Vec3 cameraOffset, ItemStack held, @Nullable BlockPos cursor) {
        // Each chosen point gets its own one-block box, with no outline joining them.
        for (var pos : ZoneSelection.getPoints(held))
            RenderUtil.renderThickAABB(poseStack, consumer, new AABB(pos).m_82383_(cameraOffset), THICKNESS, BLUE);
        // The selector is drawn even when points exist, so more points can be aimed at.
        drawSelector(poseStack, consumer, cameraOffset, cursor, BLUE);
    }

    private static void renderOrderBell(PoseStack poseStack, VertexConsumer consumer, Vec3 cameraOffset, ItemStack held,
                                        Level level, @Nullable BlockPos cursor) {
        // A selected bell shows its own targets; otherwise the held item's targets are shown.
        var selected = ClientUtil.selectedBlock();
        // With a bell block entity selected, the return also skips the cursor marker.
        if (selected != null && level.m_7702_(selected) instanceof OrderBellBlockEntity bell) {
            drawTargets(poseStack, consumer, cameraOffset, bell.getTargets());
            return;
        }
        drawTargets(poseStack, consumer, cameraOffset, ServingTargets.get(held));
        // The marker colour previews the kind of target under the cursor, and is orange when
        // nothing is aimed at.
        drawSelector(poseStack, consumer, cameraOffset, cursor, colorAt(level, cursor));
    }

    /**
     * Behaves like the bell with no bell selected: the held targets plus a coloured cursor marker.
     */
    private static void renderPortableMenu(PoseStack poseStack, VertexConsumer consumer, Vec3 cameraOffset, ItemStack held,
                                           Level level, @Nullable BlockPos cursor) {
        drawTargets(poseStack, consumer, cameraOffset, ServingTargets.get(held));
        drawSelector(poseStack, consumer, cameraOffset, cursor, colorAt(level, cursor));
    }

    private static void drawTargets(PoseStack poseStack, VertexConsumer consumer, Vec3 cameraOffset,
                                    List<ServingRequest.Target> targets) {
        // Each target is one block box, coloured by its kind; an empty list draws nothing.
        for (var target : targets)
            RenderUtil.renderThickAABB(poseStack, consumer, new AABB(target.pos()).m_82383_(cameraOffset),
                    THICKNESS, colorOf(target.type()));
    }

    private static void drawSelector(PoseStack poseStack, VertexConsumer consumer, Vec3 cameraOffset,
                                     @Nullable BlockPos cursor, float[] color) {
        // With no marker drawn, the cache keeps its old position, so the next marker glides from
        // there rather than starting at the new block.
        if (cursor == null)
            return;
        var cursorPos = SELECTOR_CACHE.lerpTo(cursor.m_252807_(), LERP_SPEED);
        RenderUtil.renderThickAABB(poseStack, consumer, cube(cursorPos).m_82383_(cameraOffset), THICKNESS, color);
    }

    private static float[] colorOf(ServingRequest.Kind type) {
        // Only STORAGE is blue; every other kind falls to orange.
        return type == ServingRequest.Kind.STORAGE ? BLUE : ORANGE;
    }

    private static float[] colorAt(Level level, @Nullable BlockPos pos) {
        // A null position gives ORANGE without querying the level.
        return pos == null ? ORANGE : colorOf(ServingRequest.Target.kindAt(level, pos));
    }

    /**
     * Unit cube centred on the point: (3.5, 70.5, -1.5) gives (3, 70, -2) to (4, 71, -1); the
     * eased marker can be centred off the block grid.
     */
    private static AABB cube(Vec3 center) {
        return new AABB(center.f_82479_ - .5, center.f_82480_ - .5, center.f_82481_ - .5,
                center.f_82479_ + .5, center.f_82480_ + .5, center.f_82481_ + .5);
    }

    /**
     * Spans both points in either order and pads half a block outward on every side: (2.5, 64.5,
     * 0.5) and (0.5, 66.5, 0.5) give (0, 64, 0) to (3, 67, 1).
     */
    private static AABB around(Vec3 vec1, Vec3 vec2) {
        return new AABB(Math.min(vec1.f_82479_, vec2.f_82479_) - .5, Math.min(vec1.f_82480_, vec2.f_82480_) - .5, Math.min(vec1.f_82481_, vec2.f_82481_) - .5,
                Math.max(vec1.f_82479_, vec2.f_82479_) + .5, Math.max(vec1.f_82480_, vec2.f_82480_) + .5, Math.max(vec1.f_82481_, vec2.f_82481_) + .5);
    }

    /**
     * Includes both end blocks, hence the +1 on the max side: (5, 64, 3) and (2, 66, 3) give (2,
     * 64, 3) to (6, 67, 4).
     */
    private static AABB fromTo(BlockPos from, BlockPos to) {
        return new AABB(Math.min(from.m_123341_(), to.m_123341_()), Math.min(from.m_123342_(), to.m_123342_()), Math.min(from.m_123343_(), to.m_123343_()),
                Math.max(from.m_123341_(), to.m_123341_()) + 1, Math.max(from.m_123342_(), to.m_123342_()) + 1, Math.max(from.m_123343_(), to.m_123343_()) + 1);
    }
}
