// Stand-in of Minecraft 1.20.1 DeserializationContext: only what the mod and the host call.
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;

public class DeserializationContext {
    public DeserializationContext(ResourceLocation id) {}
}
