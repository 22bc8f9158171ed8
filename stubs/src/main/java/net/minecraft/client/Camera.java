// Stand-in of Minecraft 1.20.1 Camera: only what the mod and the host call. The host places it (e.g. at the eyes).
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;

    public Vec3 getPosition() { return position; }

    public Vec3 m_90583_() { return getPosition(); } // getPosition

    /** Protected in the game; public here so the host can place the camera. */
    public void setPosition(Vec3 position) { this.position = position; }
}
