// Stand-in of Minecraft 1.20.1 ServerGamePacketListenerImpl: only what the mod and the host call.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.host.HostHooks;

/** A player's connection: packets sent here reach that player's client side in this JVM. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.player = player;
        player.f_8906_ = this;
    }

    public void m_9829_(Packet<?> packet) { send(packet); } // send

    /** Action-bar text is shown to the player; other packets are handled by the local client when it is this player's. */
    @SuppressWarnings("unchecked")
    public void send(Packet<?> packet) {
        if (packet instanceof ClientboundSetActionBarTextPacket text) {
            player.sendSystemMessage(text.getText(), true);
        } else if (HostHooks.hasClient(player.getUUID()) && Minecraft.getInstance().getConnection() != null) {
            ((Packet<ClientGamePacketListener>) packet).handle(Minecraft.getInstance().getConnection());
        }
    }
}
