// Stand-in of Minecraft 1.20.1 PositionTracker: only what the mod and the host call.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public interface PositionTracker {
    Vec3 currentPosition();

    BlockPos currentBlockPosition();
    default BlockPos m_6675_() { return currentBlockPosition(); } // currentBlockPosition

    boolean isVisibleBy(LivingEntity entity);
}
