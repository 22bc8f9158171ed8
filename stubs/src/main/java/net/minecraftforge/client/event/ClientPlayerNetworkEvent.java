// Stand-in of Forge 1.20.1 ClientPlayerNetworkEvent: only what the mod and the host call. Fired on the FORGE bus
// when the client logs in to / out of a server (the host fires them when it binds / unbinds the client).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingIn extends ClientPlayerNetworkEvent {}

    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
