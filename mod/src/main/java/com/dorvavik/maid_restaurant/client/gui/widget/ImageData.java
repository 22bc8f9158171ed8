/*
 * Describes one rectangle of a texture (location, source u/v, size and full texture size) and
 * draws it through GuiGraphics. The String constructor resolves the path with
 * MaidRestaurant.modLoc, and gui() also prefixes it with "textures/gui/".
 */
package com.dorvavik.maid_restaurant.client.gui.widget;

import com.dorvavik.maid_restaurant.MaidRestaurant;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public record ImageData(ResourceLocation location, int u, int v, int width, int height, int textureWidth, int textureHeight) {
    public ImageData(String path, int u, int v, int width, int height, int textureWidth, int textureHeight) {
        this(MaidRestaurant.modLoc(path), u, v, width, height, textureWidth, textureHeight);
    }

    /**
     * Pass a path relative to the GUI texture folder, e.g. "button.png" becomes
     * modLoc("textures/gui/button.png").
     */
    public static ImageData gui(String path, int u, int v, int width, int height, int textureWidth, int textureHeight) {
        return new ImageData(MaidRestaurant.modLoc("textures/gui/" + path), u, v, width, height, textureWidth, textureHeight);
    }

    public void render(GuiGraphics graphics, int x, int y) {
        graphics.m_280163_(location, x, y, u, v, width, height, textureWidth, textureHeight);
    }

    /**
     * Treats x,y as the image center by subtracting half the size, e.g. width 16 at x 100 starts
     * drawing at 92.
     */
    public void renderCentered(GuiGraphics graphics, int x, int y) {
        graphics.m_280163_(location, x - width / 2, y - height / 2, u, v, width, height, textureWidth, textureHeight);
    }
}
