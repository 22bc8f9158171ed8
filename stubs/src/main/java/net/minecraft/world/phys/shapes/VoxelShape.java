// Stand-in of Minecraft 1.20.1 VoxelShape: only what the mod and the host call (a union of boxes).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
