// Stand-in of Forge 1.20.1 NetworkEvent: only what the mod and the host call.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent extends Event {
    /** What a message handler gets: the sending player (client to server) and a work queue. */
    public static class Context {
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, ServerPlayer sender) { this.sender = sender; }

        /** The player who sent the message to the server; null on the client. */
        public ServerPlayer getSender() { return sender; }

        /** The host is single-threaded: the work runs right away. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        /** The host runs every message it delivers; nothing else looks at the mark. */
        public void setPacketHandled(boolean packetHandled) {}
    }
}
