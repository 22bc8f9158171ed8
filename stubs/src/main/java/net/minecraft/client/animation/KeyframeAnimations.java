// Stand-in of Minecraft 1.20.1 KeyframeAnimations: only what the mod and the host call.
package net.minecraft.client.animation;

import org.joml.Vector3f;

public class KeyframeAnimations {
    /** A rotation keyframe value: degrees to radians. */
    public static Vector3f degreeVec(float x, float y, float z) {
        return new Vector3f(x * ((float) Math.PI / 180F), y * ((float) Math.PI / 180F), z * ((float) Math.PI / 180F));
    }

    public static Vector3f m_253186_(float x, float y, float z) { return degreeVec(x, y, z); } // degreeVec

    /** The channel's value at elapsedSeconds (the game's animate step for one channel, scale 1). */
    public static Vector3f sample(AnimationChannel channel, float elapsedSeconds) {
        Keyframe[] frames = channel.keyframes();
        int current = 0;
        while (current + 1 < frames.length && frames[current + 1].timestamp() <= elapsedSeconds) current++;
        int target = Math.min(frames.length - 1, current + 1);
        Keyframe from = frames[current], to = frames[target];
        float span = to.timestamp() - from.timestamp();
        float alpha = target == current || span <= 0 ? 0 : Math.max(0, Math.min(1, (elapsedSeconds - from.timestamp()) / span));
        return to.interpolation().apply(new Vector3f(), alpha, frames, current, target, 1f);
    }
}
