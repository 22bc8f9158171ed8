// Stand-in of Minecraft 1.20.1 Renderable: only what the mod and the host call. Callers call m_88315_.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    default void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { render(graphics, mouseX, mouseY, partialTick); } // render

    default void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
}
