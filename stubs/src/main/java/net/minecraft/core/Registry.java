// Stand-in of Minecraft 1.20.1 Registry: only what the mod and the host call (a key type for ResourceKey/TagKey;
// the game's content registries are Forge's IForgeRegistry here).
package net.minecraft.core;

public interface Registry<T> {}
