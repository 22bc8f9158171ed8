// Stand-in of Minecraft 1.20.1 BlockEntityRendererProvider: only what the mod and the host call. The context bakes
// the model layers the mods registered.
package net.minecraft.client.renderer.blockentity;

import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        private final Map<ModelLayerLocation, LayerDefinition> layers;

        /** Host: the model layers registered at the game's resource load. */
        public Context(Map<ModelLayerLocation, LayerDefinition> layers) { this.layers = layers; }

        public ModelPart bakeLayer(ModelLayerLocation layer) { return layers.get(layer).bakeRoot(); }
    }
}
