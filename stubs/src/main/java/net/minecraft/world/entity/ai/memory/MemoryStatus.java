// Stand-in of Minecraft 1.20.1 MemoryStatus: only what the mod and the host call.
package net.minecraft.world.entity.ai.memory;

public enum MemoryStatus { VALUE_PRESENT, VALUE_ABSENT, REGISTERED }
