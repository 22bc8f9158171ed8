/*
 * Eases a position toward successive targets by a fixed fraction per call, remembering the result
 * between calls.
 */
package com.dorvavik.maid_restaurant.client.render;

import net.minecraft.world.phys.Vec3;

public class Vec3CacheHolder {
    private Vec3 cache;

    public Vec3 lerpTo(Vec3 target, double speed) {
        // The first call snaps straight to the target.
        cache = cache == null ? target : new Vec3(cache.f_82479_ + (target.f_82479_ - cache.f_82479_) * speed,
                cache.f_82480_ + (target.f_82480_ - cache.f_82480_) * speed,
                cache.f_82481_ + (target.f_82481_ - cache.f_82481_) * speed);
        return cache;
    }
}
