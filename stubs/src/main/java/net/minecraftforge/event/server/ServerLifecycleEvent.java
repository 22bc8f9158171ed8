// Stand-in of Forge 1.20.1 ServerLifecycleEvent: only what the mod and the host call.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class ServerLifecycleEvent extends Event {
    protected final MinecraftServer server;

    public ServerLifecycleEvent(MinecraftServer server) { this.server = server; }
}
