package com.dorvavik.maid_restaurant.utils;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * 女仆与方块之间的距离。
 */
public final class PosUtil {
    private PosUtil() {
    }

    /**
     * Squared distance on x and z only, from the entity to the block's centre column.
     */
    public static double distSqrHorizontal(Entity entity, BlockPos pos) {
        double dx = entity.getX() - (pos.getX() + 0.5);
        double dz = entity.getZ() - (pos.getZ() + 0.5);
        return dx * dx + dz * dz;
    }

    /**
     * Whether the maid is within the squared distance of the block's centre.
     */
    public static boolean isCloseEnough(EntityMaid maid, BlockPos pos, double distSqr) {
        return maid.distanceToSqr(Vec3.atCenterOf(pos)) <= distSqr;
    }
}
