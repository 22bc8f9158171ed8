// Stand-in of Minecraft 1.20.1 Shapes: only what the mod and the host call.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {}

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
    /** Coordinates in blocks (0..1). */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 > x2 || y1 > y2 || z1 > z2) throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        // This always builds a new shape, while the game returns empty() for a flat box and
        // block() for the full cube.
        return create(new AABB(x1, y1, z1, x2, y2, z2));
    }
    public static VoxelShape create(AABB box) { return new VoxelShape(List.of(box)); }
}
