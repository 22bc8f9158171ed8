// Stand-in of Minecraft 1.20.1 HitResult: only what the mod and the host call.
package net.minecraft.world.phys;

public abstract class HitResult {
    public abstract Type getType();
    public Type m_6662_() { return getType(); } // getType

    public enum Type { MISS, BLOCK, ENTITY }
}
