// Stand-in of Minecraft 1.20.1 LevelAccessor: only what the mod and the host call.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public interface LevelAccessor extends BlockGetter {
    @Nullable
    MinecraftServer getServer();

    @Nullable
    default MinecraftServer m_7654_() { return getServer(); } // getServer

    boolean isClientSide();

    default boolean m_5776_() { return isClientSide(); } // isClientSide
}
