// Stand-in of Minecraft 1.20.1 CommandSource: only what the mod and the host call.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Where a command's feedback goes (a player's chat, the server console). */
public interface CommandSource {
    void sendSystemMessage(Component message);
}
