// Stand-in of Minecraft 1.20.1 AnimationDefinition: only what the mod and the host call.
package net.minecraft.client.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public record AnimationDefinition(float lengthInSeconds, boolean looping, Map<String, List<AnimationChannel>> boneAnimations) {
    public static class Builder {
        private final float length;
        private final Map<String, List<AnimationChannel>> animationByBone = new HashMap<>();
        /**
         * Nothing in this stub sets looping, so every built definition has looping false;
         * Minecraft's Builder has a looping() method that sets it.
         */
        private boolean looping;

        private Builder(float length) { this.length = length; }

        public static Builder withLength(float lengthInSeconds) { return new Builder(lengthInSeconds); }

        public static Builder m_232275_(float lengthInSeconds) { return withLength(lengthInSeconds); } // withLength

        public Builder addAnimation(String bone, AnimationChannel channel) {
            animationByBone.computeIfAbsent(bone, b -> new ArrayList<>()).add(channel);
            return this;
        }

        public Builder m_232279_(String bone, AnimationChannel channel) { return addAnimation(bone, channel); } // addAnimation

        public AnimationDefinition build() { return new AnimationDefinition(length, looping, Map.copyOf(animationByBone)); }

        public AnimationDefinition m_232282_() { return build(); } // build
    }
}
