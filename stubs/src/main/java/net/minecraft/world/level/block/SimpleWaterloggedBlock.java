// Stand-in of Minecraft 1.20.1 SimpleWaterloggedBlock: only what the mod and the host call.
package net.minecraft.world.level.block;

/** Marker: the block carries a waterlogged property (no fluids are simulated here). */
public interface SimpleWaterloggedBlock {
}
