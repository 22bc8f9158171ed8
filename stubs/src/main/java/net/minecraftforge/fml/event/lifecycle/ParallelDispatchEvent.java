// Stand-in of Forge 1.20.1 ParallelDispatchEvent: only what the mod and the host call.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

import java.util.concurrent.CompletableFuture;

public class ParallelDispatchEvent extends Event {
    /** The host is single-threaded: the work runs right away. */
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
