// Stand-in of Minecraft 1.20.1 MenuProvider: only what the mod and the host call.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    default Component m_5446_() { return getDisplayName(); } // getDisplayName (callers use this name)

    default Component getDisplayName() { return Component.empty(); }
}
