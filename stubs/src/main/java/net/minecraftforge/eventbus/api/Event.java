// Stand-in of Forge 1.20.1 Event: only what the mod and the host call.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public Event() {}

    public boolean isCanceled() { return canceled; }
}
