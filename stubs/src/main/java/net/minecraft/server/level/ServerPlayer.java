// Stand-in of Minecraft 1.20.1 ServerPlayer: only what the mod and the host call.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.Vec3;
import standin.host.HostHooks;

public class ServerPlayer extends Player implements CommandSource {
    public ServerGamePacketListenerImpl f_8906_; // connection
    public final MinecraftServer f_8924_; // server
    public int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.getSharedSpawnPos(), 0.0F, profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return serverLevel(); } // serverLevel

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public MinecraftServer getServer() { return f_8924_; }

    public void nextContainerCounter() { containerCounter = containerCounter % 100 + 1; }

    /** Vanilla attaches the slot listeners that sync a new menu to the client; here the host copies menus itself. */
    public void initMenu(AbstractContainerMenu menu) {
        menu.broadcastChanges();
    }

    /** The op level the server gives this player's profile (4 for ops, 0 otherwise). */
    public int getPermissionLevel() { return f_8924_.getProfilePermissions(getGameProfile()); }

    public CommandSourceStack createCommandSourceStack() {
        String name = getGameProfile().getName();
        return new CommandSourceStack(this, new Vec3(getX(), getY(), getZ()), serverLevel(), getPermissionLevel(),
                name, Component.literal(name), f_8924_, this);
    }

    // ---- messages: shown by the local client when it is this player's, otherwise printed for the player ----

    @Override
    public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }

    public void sendSystemMessage(Component message, boolean overlay) {
        String name = getGameProfile().getName();
        if (HostHooks.hasClient(getUUID())) {
            var gui = Minecraft.getInstance().gui;
            if (overlay) gui.setOverlayMessage(message, false); else gui.getChat().addMessage(message);
        } else if (overlay) {
            HostHooks.actionBar(name, message);
        } else {
            HostHooks.chat(name, message);
        }
    }

    public void displayClientMessage(Component message, boolean actionBar) { sendSystemMessage(message, actionBar); }
}
