// Stand-in of Minecraft 1.20.1 PoseStack: only what the mod and the host call. A real stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poseStack = new ArrayDeque<>();

    public PoseStack() {
        poseStack.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void translate(float x, float y, float z) { poseStack.getLast().pose.translate(x, y, z); }

    public void m_252880_(float x, float y, float z) { translate(x, y, z); } // translate

    public void scale(float x, float y, float z) {
        Pose p = poseStack.getLast();
        p.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) p.normal.scale(-1);
        } else {
            // Minecraft also multiplies these by the inverse cube root of their product; this stub
            // leaves the normal matrix unnormalised.
            p.normal.scale(1f / x, 1f / y, 1f / z);
        }
    }

    public void mulPose(Quaternionf rotation) {
        Pose p = poseStack.getLast();
        p.pose.rotate(rotation);
        p.normal.rotate(rotation);
    }

    public void pushPose() {
        Pose p = poseStack.getLast();
        poseStack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal)));
    }

    public void m_85836_() { pushPose(); } // pushPose

    public void popPose() {
        // Minecraft's own popPose has no such check.
        if (poseStack.size() == 1) throw new IllegalStateException("popPose without a matching pushPose");
        poseStack.removeLast();
    }

    public void m_85849_() { popPose(); } // popPose

    public Pose last() { return poseStack.getLast(); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() { return pose; }

        public Matrix3f normal() { return normal; }
    }
}
