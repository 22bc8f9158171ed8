// Stand-in of Minecraft 1.20.1 PacketListener: only what the mod and the host call.
package net.minecraft.network;

public interface PacketListener {}
