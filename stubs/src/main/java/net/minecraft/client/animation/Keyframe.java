// Stand-in of Minecraft 1.20.1 Keyframe: only what the mod and the host call.
package net.minecraft.client.animation;

import org.joml.Vector3f;

public record Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) {
}
