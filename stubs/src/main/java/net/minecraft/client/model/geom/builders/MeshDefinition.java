// Stand-in of Minecraft 1.20.1 MeshDefinition: only what the mod and the host call (a model's root part).
package net.minecraft.client.model.geom.builders;

import java.util.List;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(List.of(), PartPose.offset(0, 0, 0));

    public PartDefinition getRoot() { return root; }
}
