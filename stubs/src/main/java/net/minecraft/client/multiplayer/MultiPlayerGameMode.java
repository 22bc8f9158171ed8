// Stand-in of Minecraft 1.20.1 MultiPlayerGameMode: only what the mod and the host call. Container clicks go to the
// host, which runs them on the client menu and the server player's menu (the game's click packet).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import standin.host.HostHooks;

public class MultiPlayerGameMode {
    public MultiPlayerGameMode(Minecraft minecraft, ClientPacketListener connection) {}

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        HostHooks.handleInventoryMouseClick(containerId, slotId, button, type, player);
    }
}
