// Stand-in of Minecraft 1.20.1 ModelPart: only what the mod and the host call. A part with its pose (offset in
// pixels, rotation in radians), its cubes and named children; render draws the cubes as quads and, into the host's
// recording buffers, records each child's rotation by name.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.offset(0, 0, 0);

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void setInitialPose(PartPose pose) { initialPose = pose; }

    public void resetPose() {
        x = initialPose.x();
        y = initialPose.y();
        z = initialPose.z();
        xRot = initialPose.xRot();
        yRot = initialPose.yRot();
        zRot = initialPose.zRot();
    }

    public boolean hasChild(String name) { return children.containsKey(name); }

    public ModelPart getChild(String name) { return children.get(name); }

    /** This part and all below it. */
    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }

    /** AnimationChannel.Targets.ROTATION applies a keyframe value this way. */
    public void offsetRotation(Vector3f rotation) {
        xRot += rotation.x();
        yRot += rotation.y();
        zRot += rotation.z();
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        poseStack.pushPose();
        translateAndRotate(poseStack);
        for (Cube cube : cubes) cube.compile(poseStack.last(), consumer, packedLight, packedOverlay, r, g, b, a);
        children.forEach((name, child) -> {
            if (consumer instanceof MultiBufferSource.BufferSource.Recorder rec) rec.part(name, child.xRot, child.yRot, child.zRot);
            child.render(poseStack, consumer, packedLight, packedOverlay, r, g, b, a);
        });
        poseStack.popPose();
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    /** A box in pixels. The stand-in computes no texture coordinates: it draws no pixels. */
    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        /** Corners of each face (bit 1: max x, 2: max y, 4: max z), faces in the order -x +x -y +y -z +z. */
        private static final int[][] FACES = {{0, 4, 6, 2}, {1, 3, 7, 5}, {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}};

        public void compile(PoseStack.Pose pose, VertexConsumer consumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
            Matrix4f matrix = pose.pose();
            for (int f = 0; f < FACES.length; f++) {
                float sign = f % 2 == 0 ? -1 : 1;
                for (int corner : FACES[f]) {
                    consumer.vertex(matrix, ((corner & 1) == 0 ? minX : maxX) / 16.0F, ((corner & 2) == 0 ? minY : maxY) / 16.0F,
                                    ((corner & 4) == 0 ? minZ : maxZ) / 16.0F)
                            .color(r, g, b, a).uv(0, 0).overlayCoords(packedOverlay).uv2(packedLight)
                            .normal(pose.normal(), f / 2 == 0 ? sign : 0, f / 2 == 1 ? sign : 0, f / 2 == 2 ? sign : 0).endVertex();
                }
            }
        }
    }
}
