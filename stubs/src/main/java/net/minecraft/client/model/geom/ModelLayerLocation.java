// Stand-in of Minecraft 1.20.1 ModelLayerLocation: only what the mod and the host call (the key of a model layer).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {}
