// Stand-in of Minecraft 1.20.1 ClientboundSetActionBarTextPacket: only what the mod and the host call.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public class ClientboundSetActionBarTextPacket implements Packet<ClientGamePacketListener> {
    private final Component text;

    public ClientboundSetActionBarTextPacket(Component text) { this.text = text; }

    public Component getText() { return text; }
    @Override public void handle(ClientGamePacketListener listener) { listener.setActionBarText(this); }
}
