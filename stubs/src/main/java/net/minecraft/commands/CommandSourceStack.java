// Stand-in of Minecraft 1.20.1 CommandSourceStack: only what the mod and the host call.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Who runs a command: its feedback target, level, position, permission level and (maybe) entity. */
public class CommandSourceStack {
    private final CommandSource source;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final MinecraftServer server;
    @Nullable
    private final Entity entity;

    /**
     * Unlike the game, this stub does not keep the position or the display name.
     */
    public CommandSourceStack(CommandSource source, Vec3 worldPosition, ServerLevel level, int permissionLevel,
                              String textName, Component displayName, MinecraftServer server, @Nullable Entity entity) {
        this.source = source;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.server = server;
        this.entity = entity;
    }

    public boolean m_6761_(int level) { return hasPermission(level); } // hasPermission

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    @Nullable
    public ServerPlayer m_230896_() { return getPlayer(); } // getPlayer

    @Nullable
    public ServerPlayer getPlayer() { return entity instanceof ServerPlayer p ? p : null; }

    public ServerLevel m_81372_() { return getLevel(); } // getLevel

    public ServerLevel getLevel() { return level; }

    public MinecraftServer m_81377_() { return getServer(); } // getServer

    public MinecraftServer getServer() { return server; }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) { sendSuccess(message, broadcastToAdmins); } // sendSuccess

    /** The message goes to the source; with broadcast, ops online (and the console) also see "[name: message]". */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Component text = message.get();
        source.sendSystemMessage(text);
        // Unlike the game, no source acceptance, silent flag or feedback and logging gamerule
        // gates these messages here, and the notice shows the text name instead of the display
        // name.
        if (broadcastToAdmins) {
            Component notice = Component.literal("[" + textName + ": " + text.getString() + "]")
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            for (ServerPlayer op : server.getPlayerList().getPlayers())
                if (op != source && server.getPlayerList().isOp(op.getGameProfile())) op.sendSystemMessage(notice);
            if (source != server) server.sendSystemMessage(notice);
        }
    }

    public void m_81352_(Component message) { sendFailure(message); } // sendFailure

    public void sendFailure(Component message) {
        source.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }
}
