// Stand-in of Minecraft 1.20.1 ClientboundSetActionBarTextPacket: only what the mod and the host call.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public class ClientboundSetActionBarTextPacket implements Packet<ClientGamePacketListener> {
    private final Component text;

    public ClientboundSetActionBarTextPacket(Component text) { this.text = text; }
    /** Reads what write() wrote: the resolved text (the game sends the component as JSON). */
    public ClientboundSetActionBarTextPacket(FriendlyByteBuf buf) { this(Component.literal(buf.readUtf())); }

    public Component getText() { return text; }
    @Override public void write(FriendlyByteBuf buf) { buf.writeUtf(text.getString()); }
    @Override public void handle(ClientGamePacketListener listener) { listener.setActionBarText(this); }
}
