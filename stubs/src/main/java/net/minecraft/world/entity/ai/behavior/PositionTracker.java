// Stand-in of Minecraft 1.20.1 PositionTracker: only what the mod and the host call.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;

public interface PositionTracker {
    BlockPos currentBlockPosition();
    default BlockPos m_6675_() { return currentBlockPosition(); } // currentBlockPosition
}
