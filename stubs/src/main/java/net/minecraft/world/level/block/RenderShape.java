// Stand-in of Minecraft 1.20.1 RenderShape: only what the mod and the host call.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    ENTITYBLOCK_ANIMATED,
    MODEL
}
