// Stand-in of Minecraft 1.20.1 RegistryAccess: only what the mod and the host call (content lives in Forge registries).
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    interface Frozen extends RegistryAccess {}

    Frozen EMPTY = new Frozen() {};
}
