// Stand-in of Minecraft 1.20.1 ClientPacketListener: only what the mod and the host call. The client end of the
// connection: server packets for the local player are handled here (block entity data, action-bar text).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;
    private final Connection connection = new Connection(PacketFlow.CLIENTBOUND);
    private final ClientLevel level;

    public ClientPacketListener(Minecraft minecraft, ClientLevel level) {
        this.minecraft = minecraft;
        this.level = level;
    }

    /** Updates the client copy of the block entity at the packet's position from the server's data. */
    @Override
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity be = level.getBlockEntity(packet.getPos());
        if (be != null && be.getType() == packet.getType()) be.onDataPacket(connection, packet);
    }

    @Override
    public void setActionBarText(ClientboundSetActionBarTextPacket packet) {
        minecraft.f_91065_.setOverlayMessage(packet.getText(), false);
    }
}
