// Stand-in of Forge 1.20.1 EntityRenderersEvent: only what the mod and the host call. The host posts
// RegisterLayerDefinitions on the mod buses when the client makes its renderers.
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final Map<ModelLayerLocation, LayerDefinition> layers;

        /** Host: the definitions go into this map. */
        public RegisterLayerDefinitions(Map<ModelLayerLocation, LayerDefinition> layers) { this.layers = layers; }

        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) {
            layers.put(layer, supplier.get());
        }
    }
}
