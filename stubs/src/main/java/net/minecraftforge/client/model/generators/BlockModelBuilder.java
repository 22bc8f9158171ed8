// Stand-in of Forge 1.20.1 BlockModelBuilder: only what the mod and the host call. A block model as model JSON.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public class BlockModelBuilder {
    private final JsonObject json = new JsonObject();

    public BlockModelBuilder(ResourceLocation location) {}

    public BlockModelBuilder parent(ResourceLocation parent) {
        json.addProperty("parent", parent.toString());
        return this;
    }

    public BlockModelBuilder texture(String key, ResourceLocation texture) {
        if (!json.has("textures")) json.add("textures", new JsonObject());
        json.getAsJsonObject("textures").addProperty(key, texture.toString());
        return this;
    }

    public JsonObject toJson() { return json.deepCopy(); }
}
