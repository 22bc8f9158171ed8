// Stand-in of Minecraft 1.20.1 ClientGamePacketListener: only what the mod and the host call.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);

    void setActionBarText(ClientboundSetActionBarTextPacket packet);
}
