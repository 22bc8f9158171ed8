// Stand-in of Minecraft 1.20.1 KeyframeAnimations: only what the mod and the host call.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HierarchicalModel;

import org.joml.Vector3f;

public class KeyframeAnimations {
    /**
     * Poses the model's parts by the clip at the elapsed time: for each channel, the keyframes before and after that
     * time, blended by the later one's interpolation (past the last keyframe, its value holds).
     */
    public static void animate(HierarchicalModel<?> model, AnimationDefinition definition, long elapsedMillis, float scale, Vector3f cache) {
        float seconds = elapsedMillis / 1000.0F;
        if (definition.looping()) seconds %= definition.lengthInSeconds();
        for (Map.Entry<String, List<AnimationChannel>> bone : definition.boneAnimations().entrySet()) {
            var part = model.getAnyDescendantWithName(bone.getKey());
            if (part.isEmpty()) continue;
            for (AnimationChannel channel : bone.getValue()) {
                Keyframe[] frames = channel.keyframes();
                int current = 0;
                while (current + 1 < frames.length && frames[current + 1].timestamp() < seconds) current++;
                int target = Math.min(frames.length - 1, current + 1);
                float span = frames[target].timestamp() - frames[current].timestamp();
                float alpha = target == current ? 0 : Math.max(0, Math.min(1, (seconds - frames[current].timestamp()) / span));
                frames[target].interpolation().apply(cache, alpha, frames, current, target, scale);
                channel.target().apply(part.get(), cache);
            }
        }
    }

    /** A rotation keyframe value: degrees to radians. */
    public static Vector3f degreeVec(float x, float y, float z) {
        return new Vector3f(x * ((float) Math.PI / 180F), y * ((float) Math.PI / 180F), z * ((float) Math.PI / 180F));
    }

    public static Vector3f m_253186_(float x, float y, float z) { return degreeVec(x, y, z); } // degreeVec
}
