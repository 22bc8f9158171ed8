// Stand-in of Minecraft 1.20.1 KeyframeAnimations: only what the mod and the host call.
package net.minecraft.client.animation;

import org.joml.Vector3f;

public class KeyframeAnimations {
    /** A rotation keyframe value: degrees to radians. */
    public static Vector3f degreeVec(float x, float y, float z) {
        return new Vector3f(x * ((float) Math.PI / 180F), y * ((float) Math.PI / 180F), z * ((float) Math.PI / 180F));
    }

    public static Vector3f m_253186_(float x, float y, float z) { return degreeVec(x, y, z); } // degreeVec
}
