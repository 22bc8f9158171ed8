// Stand-in of Forge 1.20.1 TickEvent: only what the mod and the host call.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

import java.util.function.BooleanSupplier;

public class TickEvent extends Event {
    public enum Phase { START, END }

    public final Phase phase;

    public TickEvent(Phase phase) { this.phase = phase; }

    public static class ServerTickEvent extends TickEvent {
        private final MinecraftServer server;

        /**
         * haveTime is dropped here; Forge keeps it and answers it through haveTime().
         */
        public ServerTickEvent(Phase phase, BooleanSupplier haveTime, MinecraftServer server) {
            super(phase);
            this.server = server;
        }

        public MinecraftServer getServer() { return server; }
    }
}
