// Stand-in of Minecraft 1.20.1 AnimationChannel: only what the mod and the host call. A target applies a computed
// value to a model part; the interpolations compute real values.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {
    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    public interface Interpolation {
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keyframes, int current, int target, float scale);
    }

    /**
     * Only the rotation target exists in this stub, unlike Minecraft, which also has position and
     * scale targets.
     */
    public static class Targets {
        public static final Target ROTATION = ModelPart::offsetRotation;
        public static final Target f_232251_ = ROTATION; // ROTATION
    }

    /**
     * Only Catmull-Rom exists in this stub; Minecraft also has linear interpolation.
     */
    public static class Interpolations {
        public static final Interpolation CATMULLROM = (dest, alpha, frames, current, target, scale) -> {
            Vector3f p0 = frames[Math.max(0, current - 1)].target(), p1 = frames[current].target();
            Vector3f p2 = frames[target].target(), p3 = frames[Math.min(frames.length - 1, target + 1)].target();
            dest.set(catmull(alpha, p0.x(), p1.x(), p2.x(), p3.x()), catmull(alpha, p0.y(), p1.y(), p2.y(), p3.y()),
                    catmull(alpha, p0.z(), p1.z(), p2.z(), p3.z()));
            return dest.mul(scale);
        };
        public static final Interpolation f_232230_ = CATMULLROM; // CATMULLROM

        private static float catmull(float t, float p0, float p1, float p2, float p3) {
            return 0.5F * (2.0F * p1 + (p2 - p0) * t + (2.0F * p0 - 5.0F * p1 + 4.0F * p2 - p3) * t * t
                    + (3.0F * p1 - p0 - 3.0F * p2 + p3) * t * t * t);
        }
    }
}
