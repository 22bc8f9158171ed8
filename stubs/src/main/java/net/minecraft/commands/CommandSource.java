// Stand-in of Minecraft 1.20.1 CommandSource: only what the mod and the host call.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Where a command's feedback goes (a player's chat, the server console). */
public interface CommandSource {
    CommandSource NULL = new CommandSource() {
        public void sendSystemMessage(Component message) {}
        public boolean acceptsSuccess() { return false; }
        public boolean acceptsFailure() { return false; }
        public boolean shouldInformAdmins() { return false; }
    };

    void sendSystemMessage(Component message);

    boolean acceptsSuccess();

    boolean acceptsFailure();

    boolean shouldInformAdmins();
}
