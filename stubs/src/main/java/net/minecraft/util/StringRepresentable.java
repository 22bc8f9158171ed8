// Stand-in of Minecraft 1.20.1 StringRepresentable: only what the mod and the host call.
package net.minecraft.util;

public interface StringRepresentable {
}
