// Stand-in of Minecraft 1.20.1 ChatComponent: only what the host calls. Chat lines reach the console via HostHooks.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import standin.host.HostHooks;

public class ChatComponent {
    private final Minecraft minecraft;

    public ChatComponent(Minecraft minecraft) { this.minecraft = minecraft; }

    public void addMessage(Component message) {
        HostHooks.chat(minecraft.f_91074_ == null ? null : minecraft.f_91074_.getGameProfile().getName(), message);
    }
}
