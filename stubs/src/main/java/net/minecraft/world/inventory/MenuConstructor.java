// Stand-in of Minecraft 1.20.1 MenuConstructor: only what the mod and the host call.
// Functional on the SRG name the mod implements (lambdas fit too); callers use m_7208_.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

import javax.annotation.Nullable;

@FunctionalInterface
public interface MenuConstructor {
    @Nullable AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player); // createMenu
}
