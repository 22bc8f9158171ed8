// Stand-in of Minecraft 1.20.1 LocalPlayer: only what the mod and the host call. The client's player; the host
// copies its inventory and open menu from the ServerPlayer it stands for.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0f, profile);
    }

    /** Action-bar text to the HUD, other messages to the chat. */
    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        Minecraft mc = Minecraft.getInstance();
        if (actionBar) mc.f_91065_.setOverlayMessage(message, false);
        else mc.f_91065_.getChat().addMessage(message);
    }

    /** The client side of closing a menu (the host closes the server's): back to the inventory menu, no screen. */
    @Override
    public void closeContainer() {
        containerMenu = inventoryMenu;
        Minecraft.getInstance().m_91152_(null);
    }
}
