// Stand-in of Minecraft 1.20.1 Connection: only what the mod and the host call.
// In one JVM no bytes travel: a connection only knows which way it receives.
package net.minecraft.network;

import net.minecraft.network.protocol.PacketFlow;

public class Connection {
    public Connection(PacketFlow receiving) {}
}
