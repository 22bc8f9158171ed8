package com.dorvavik.maid_restaurant.utils;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * 客户端绘制工具：缩放文字、轮换显示 Ingredient 的候选物品、世界中的粗线方框。
 */
@OnlyIn(Dist.CLIENT)
public final class RenderUtil {
    private RenderUtil() {
    }

    /**
     * Draws text without shadow, scaled around its top-left corner: x, y stay where the text
     * starts, e.g. scale 2 at (10, 10) covers twice the width from x 10.
     */
    public static void drawString(GuiGraphics graphics, Font font, Component text, int x, int y, float scale, int color) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(x, y, 0);
        pose.scale(scale, scale, 1);
        graphics.drawString(font, text, 0, 0, color, false);
        pose.popPose();
    }

    /**
     * Centres the scaled text horizontally on x; y is its top. z lifts the text above what is
     * already drawn at that spot.
     */
    public static void drawCenteredString(GuiGraphics graphics, Font font, String text, int x, int y, int z,
                                          float scale, int color, boolean shadow) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(x, y, z);
        pose.scale(scale, scale, 1);
        // Centred in unscaled units, so the scale shrinks the width around x.
        graphics.drawString(font, text, -font.width(text) / 2, 0, color, shadow);
        pose.popPose();
    }

    /**
     * 轮换绘制 Ingredient 的候选物品：每 cycleTicks 游戏刻换下一个，全部候选依次循环。
     * 没有候选物品时什么都不画。
     */
    public static void renderIngredient(GuiGraphics graphics, Ingredient ingredient, int x, int y, long gameTime, int cycleTicks) {
        ItemStack[] items = ingredient.getItems();
        if (items.length == 0) return;
        // For example with 3 items and 20 ticks, ticks 0-19 show item 0 and ticks 60-79 show it
        // again.
        int index = (int) ((gameTime / cycleTicks) % items.length);
        graphics.renderItem(items[index], x, y);
    }

    /**
     * 把方框的 12 条棱各画成一根截面为 thickness 的细长方体。rgba 为 0..1 的颜色分量。
     * Coordinates are used as given, so the caller moves the box into camera space first. The
     * consumer must take the entity vertex format (position, colour, uv, overlay, light, normal).
     */
    public static void renderThickAABB(PoseStack poseStack, VertexConsumer consumer, AABB box, float thickness, float[] rgba) {
        PoseStack.Pose last = poseStack.last();
        Matrix4f pose = last.pose();
        Matrix3f normal = last.normal();
        float h = thickness / 2;
        float x0 = (float) box.minX, y0 = (float) box.minY, z0 = (float) box.minZ;
        float x1 = (float) box.maxX, y1 = (float) box.maxY, z1 = (float) box.maxZ;
        // Every bar runs h past both ends of its edge, so the three bars meeting at a corner
        // close it without a gap.
        for (float y : new float[]{y0, y1}) {
            for (float z : new float[]{z0, z1}) {
                // Edges along x.
                bar(pose, normal, consumer, x0 - h, y - h, z - h, x1 + h, y + h, z + h, rgba);
            }
        }
        for (float x : new float[]{x0, x1}) {
            for (float z : new float[]{z0, z1}) {
                // Edges along y.
                bar(pose, normal, consumer, x - h, y0 - h, z - h, x + h, y1 + h, z + h, rgba);
            }
        }
        for (float x : new float[]{x0, x1}) {
            for (float y : new float[]{y0, y1}) {
                // Edges along z.
                bar(pose, normal, consumer, x - h, y - h, z0 - h, x + h, y + h, z1 + h, rgba);
            }
        }
    }

    /**
     * One solid box, six faces. Each face lists its corners counter-clockwise seen from outside,
     * so back-face culling keeps the outer side.
     */
    private static void bar(Matrix4f pose, Matrix3f normal, VertexConsumer consumer,
                            float x0, float y0, float z0, float x1, float y1, float z1, float[] rgba) {
        // down
        quad(pose, normal, consumer, rgba, 0, -1, 0,
                x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1);
        // up
        quad(pose, normal, consumer, rgba, 0, 1, 0,
                x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0);
        // north (-z)
        quad(pose, normal, consumer, rgba, 0, 0, -1,
                x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0);
        // south (+z)
        quad(pose, normal, consumer, rgba, 0, 0, 1,
                x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1);
        // west (-x)
        quad(pose, normal, consumer, rgba, -1, 0, 0,
                x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0);
        // east (+x)
        quad(pose, normal, consumer, rgba, 1, 0, 0,
                x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1);
    }

    private static void quad(Matrix4f pose, Matrix3f normal, VertexConsumer consumer, float[] rgba,
                             float nx, float ny, float nz,
                             float ax, float ay, float az, float bx, float by, float bz,
                             float cx, float cy, float cz, float dx, float dy, float dz) {
        vertex(pose, normal, consumer, rgba, nx, ny, nz, ax, ay, az, 0, 0);
        vertex(pose, normal, consumer, rgba, nx, ny, nz, bx, by, bz, 0, 1);
        vertex(pose, normal, consumer, rgba, nx, ny, nz, cx, cy, cz, 1, 1);
        vertex(pose, normal, consumer, rgba, nx, ny, nz, dx, dy, dz, 1, 0);
    }

    private static void vertex(Matrix4f pose, Matrix3f normal, VertexConsumer consumer, float[] rgba,
                               float nx, float ny, float nz, float x, float y, float z, float u, float v) {
        // Full brightness and no overlay, so the outline keeps its colour in the dark.
        consumer.vertex(pose, x, y, z)
                .color(rgba[0], rgba[1], rgba[2], rgba[3])
                .uv(u, v)
                .overlayCoords(OverlayTexture.NO_OVERLAY)
                .uv2(LightTexture.FULL_BRIGHT)
                .normal(normal, nx, ny, nz)
                .endVertex();
    }
}
