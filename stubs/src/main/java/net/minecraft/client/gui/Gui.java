// Stand-in of Minecraft 1.20.1 Gui (the in-game HUD): only what the mod and the host call. Action-bar text and chat
// reach the console through standin.host.HostHooks.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;
import standin.host.HostHooks;

public class Gui {
    private final Minecraft minecraft;
    private final ChatComponent chat;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.chat = new ChatComponent(minecraft);
    }

    public void setOverlayMessage(Component message, boolean animateColor) {
        HostHooks.actionBar(minecraft.f_91074_ == null ? null : minecraft.f_91074_.getGameProfile().getName(), message);
    }

    public void m_93063_(Component message, boolean animateColor) { setOverlayMessage(message, animateColor); } // setOverlayMessage

    public ChatComponent getChat() { return chat; }
}
