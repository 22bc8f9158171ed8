// Stand-in of Minecraft 1.20.1 RenderType: only what the mod and the host call. A named render type with its texture.
package net.minecraft.client.renderer;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    @Nullable
    private final ResourceLocation texture;
    private final int verticesPerPrimitive;

    protected RenderType(String name, @Nullable ResourceLocation texture, int verticesPerPrimitive) {
        this.name = name;
        this.texture = texture;
        this.verticesPerPrimitive = verticesPerPrimitive;
    }

    /** Quads of the entity vertex format, textured and without blending. */
    public static RenderType entitySolid(ResourceLocation texture) {
        return new RenderType("entity_solid", texture, 4);
    }

    public static RenderType m_110446_(ResourceLocation texture) { return entitySolid(texture); } // entitySolid

    /** Host: vertices per drawn primitive (4 for quads). */
    public int verticesPerPrimitive() { return verticesPerPrimitive; }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture);
    }

    @Override
    public int hashCode() { return Objects.hash(name, texture); }

    @Override
    public String toString() { return texture == null ? name : name + "[" + texture + "]"; }
}
