// Stand-in of Minecraft 1.20.1 CubeListBuilder: only what the mod and the host call (the boxes of one part).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    final List<ModelPart.Cube> cubes = new ArrayList<>();

    public static CubeListBuilder create() { return new CubeListBuilder(); }

    /** A box from (x, y, z) of the given size, in pixels. */
    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new ModelPart.Cube(x, y, z, x + width, y + height, z + depth));
        return this;
    }
}
