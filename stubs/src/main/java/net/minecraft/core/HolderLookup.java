// Stand-in of Minecraft 1.20.1 HolderLookup: only what the mod and the host call.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {}
}
