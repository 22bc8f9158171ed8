// Stand-in of Minecraft 1.20.1 PacketFlow: only what the mod and the host call.
package net.minecraft.network.protocol;

public enum PacketFlow {
    SERVERBOUND, CLIENTBOUND;
}
