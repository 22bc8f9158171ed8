// Stand-in of Minecraft 1.20.1 GuiEventListener: only what the mod and the host call. Each overridable is declared
// under its SRG name (which the host calls) delegating to the Mojang name (which holds the default).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }

    default boolean m_6375_(double mouseX, double mouseY, int button) { return mouseClicked(mouseX, mouseY, button); } // mouseClicked

    default boolean mouseReleased(double mouseX, double mouseY, int button) { return false; }

    default boolean m_6348_(double mouseX, double mouseY, int button) { return mouseReleased(mouseX, mouseY, button); } // mouseReleased

    default boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return mouseDragged(mouseX, mouseY, button, dragX, dragY); } // mouseDragged

    default boolean mouseScrolled(double mouseX, double mouseY, double delta) { return false; }

    default boolean m_6050_(double mouseX, double mouseY, double delta) { return mouseScrolled(mouseX, mouseY, delta); } // mouseScrolled

    default boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }

    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return keyPressed(keyCode, scanCode, modifiers); } // keyPressed

    default boolean charTyped(char codePoint, int modifiers) { return false; }

    default boolean m_5534_(char codePoint, int modifiers) { return charTyped(codePoint, modifiers); } // charTyped

    default boolean isMouseOver(double mouseX, double mouseY) { return false; }

    default boolean m_5953_(double mouseX, double mouseY) { return isMouseOver(mouseX, mouseY); } // isMouseOver

    void setFocused(boolean focused);

    default void m_93692_(boolean focused) { setFocused(focused); } // setFocused

    boolean isFocused();

    default boolean m_93696_() { return isFocused(); } // isFocused
}
