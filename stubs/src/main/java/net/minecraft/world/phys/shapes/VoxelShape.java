// Stand-in of Minecraft 1.20.1 VoxelShape: only what the mod and the host call (a union of boxes).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public AABB bounds() {
        if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB o : boxes) b = b.minmax(o);
        return b;
    }
    public VoxelShape move(double dx, double dy, double dz) { return new VoxelShape(boxes.stream().map(b -> b.move(dx, dy, dz)).toList()); }
    @Override public String toString() { return "VoxelShape" + boxes; }
}
