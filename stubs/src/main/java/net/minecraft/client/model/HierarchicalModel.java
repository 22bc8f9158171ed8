// Stand-in of Minecraft 1.20.1 HierarchicalModel (with what it takes from EntityModel and Model): only what the mod
// and the host call. A model drawn from one root part and posed by keyframe animations.
package net.minecraft.client.model;

import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3f;

public abstract class HierarchicalModel<E extends Entity> {
    private static final Vector3f ANIMATION_VECTOR_CACHE = new Vector3f();

    public abstract ModelPart root();

    /** EntityModel.setupAnim: every model of this kind implements it. */
    public abstract void setupAnim(E entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    /** Model.renderToBuffer: draws the root part and its children. */
    public void renderToBuffer(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        root().render(poseStack, consumer, packedLight, packedOverlay, r, g, b, a);
    }

    /** The part of this name under the root. */
    public Optional<ModelPart> getAnyDescendantWithName(String name) {
        return root().getAllParts().filter(p -> p.hasChild(name)).findFirst().map(p -> p.getChild(name));
    }

    /** Advances the state's clock to ageInTicks and, while it is started, poses the parts by the clip at its elapsed time. */
    protected void animate(AnimationState state, AnimationDefinition definition, float ageInTicks) {
        state.updateTime(ageInTicks, 1.0F);
        state.ifStarted(s -> KeyframeAnimations.animate(this, definition, s.getAccumulatedTime(), 1.0F, ANIMATION_VECTOR_CACHE));
    }
}
