/*
 * Immutable description of one rectangular region of a texture: its location, the region's u/v
 * origin and size, and the full texture size. The string constructor resolves a path through
 * MaidRestaurant.modLoc. render draws the region with its top-left corner at (x, y);
 * renderCentered shifts it back by half its size.
 */
package com.dorvavik.maid_restaurant.client.gui.widget;

import com.dorvavik.maid_restaurant.MaidRestaurant;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public record ImageData(
        ResourceLocation location,
        int u,
        int v,
        int width,
        int height,
        int textureWidth,
        int textureHeight) {

    public ImageData(String path, int u, int v, int width, int height, int textureWidth, int textureHeight) {
        this(MaidRestaurant.modLoc(path), u, v, width, height, textureWidth, textureHeight);
    }

    public void render(GuiGraphics guiGraphics, int x, int y) {
        guiGraphics.m_280163_(this.location, x, y, this.u, this.v, this.width, this.height, this.textureWidth, this.textureHeight);
    }

    public void renderCentered(GuiGraphics guiGraphics, int x, int y) {
        // Half sizes use integer division, so a 12x12 image centered on (100, 50) is drawn from
        // (94, 44), and an odd 13-pixel width loses its remainder to the right.
        guiGraphics.m_280163_(this.location, x - this.width / 2, y - this.height / 2, this.u, this.v, this.width, this.height, this.textureWidth, this.textureHeight);
    }
}
