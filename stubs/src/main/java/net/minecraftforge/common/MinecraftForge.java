// Stand-in of Forge 1.20.1 MinecraftForge: only what the mod and the host call.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import standin.host.HostHooks;

public class MinecraftForge {
    /** The game bus: server, player, level, tick and command events. */
    public static final IEventBus EVENT_BUS = new EventBus();

    static {
        HostHooks.onReset(((EventBus) EVENT_BUS)::clear);
    }
}
