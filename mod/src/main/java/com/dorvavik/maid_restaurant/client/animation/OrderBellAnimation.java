/*
 * Defines one fixed keyframe animation, SHAKE, as a shared constant that is built once when the
 * class loads.
 */
package com.dorvavik.maid_restaurant.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public class OrderBellAnimation {
    /**
     * Runs for 0.7917 seconds on the part named bone, with seven keyframes that share one
     * interpolation and move its values away from zero and back. It reaches zero again at 0.7083,
     * so it holds still for the last 0.0834 seconds.
     */
    public static final AnimationDefinition SHAKE = AnimationDefinition.Builder.m_232275_(0.7917F)
        .m_232279_("bone", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
            new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.0417F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 3.0F), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.125F, KeyframeAnimations.m_253186_(-5.0F, 0.0F, 2.5F), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.25F, KeyframeAnimations.m_253186_(0.0F, -0.5F, -2.0F), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.375F, KeyframeAnimations.m_253186_(0.0F, -0.4F, -2.0F), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.5417F, KeyframeAnimations.m_253186_(-0.0024F, -0.5447F, 0.0166F), AnimationChannel.Interpolations.f_232230_),
            new Keyframe(0.7083F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
        }))
        .m_232282_();
}
