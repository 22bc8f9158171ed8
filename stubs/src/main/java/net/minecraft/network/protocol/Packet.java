// Stand-in of Minecraft 1.20.1 Packet: only what the mod and the host call.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    /** Runs the packet on the receiving side (the host calls it with the client's listener). */
    void handle(T listener);
}
