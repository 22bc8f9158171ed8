// Stand-in of Minecraft 1.20.1 CollisionContext: only what the mod and the host call.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
