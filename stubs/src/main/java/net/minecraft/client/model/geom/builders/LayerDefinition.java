// Stand-in of Minecraft 1.20.1 LayerDefinition: only what the mod and the host call (a mesh; the stand-in draws no
// texture, so the texture size is not kept).
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) { this.mesh = mesh; }

    public static LayerDefinition create(MeshDefinition mesh, int texWidth, int texHeight) { return new LayerDefinition(mesh); }

    public ModelPart bakeRoot() { return mesh.getRoot().bake(); }
}
