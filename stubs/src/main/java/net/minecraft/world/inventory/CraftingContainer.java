// Stand-in of Minecraft 1.20.1 CraftingContainer: only what the mod and the host call.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
    int getWidth();

    int getHeight();
}
