/*
 * Draws a clickable icon centered in its rectangular frame, showing the hovered image while the
 * pointer is inside the frame. A left click (button 0) inside the frame runs the supplied action.
 * The tooltip text is appended to the tooltip list inherited from UIElement.
 */
package com.dorvavik.maid_restaurant.client.gui.widget;

import java.awt.Rectangle;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class IconButton extends UIElement {
    private final ImageData icon;
    private final ImageData hoveredIcon;
    private final Runnable action;

    public IconButton(Rectangle frame, ImageData icon, ImageData hoveredIcon, Component tooltip, Runnable action) {
        super(frame);
        this.icon = icon;
        this.hoveredIcon = hoveredIcon;
        this.action = action;
        this.tooltip.add(tooltip);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY) {
        boolean hovered = frame.contains(mouseX, mouseY);
        ImageData image = hovered ? hoveredIcon : icon;
        // Centers by halving the spare space, e.g. frame width 20 and image width 16 give an x
        // offset of 2; odd differences round down.
        image.render(graphics, frame.x + (frame.width - image.width()) / 2, frame.y + (frame.height - image.height()) / 2);
    }

    @Override
    public boolean onMouseClicked(double mouseX, double mouseY, int button) {
        // Returns true only when the action ran, so callers can treat the click as consumed; other
        // buttons or outside clicks return false.
        if (button == 0 && frame.contains(mouseX, mouseY)) {
            action.run();
            return true;
        }
        return false;
    }
}
