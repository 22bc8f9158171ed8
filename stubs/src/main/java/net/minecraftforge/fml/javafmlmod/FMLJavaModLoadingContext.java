// Stand-in of Forge 1.20.1 FMLJavaModLoadingContext: only what the mod and the host call.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    /** The mod bus of the mod being loaded (standin.host.ModLoading sets it while it constructs each mod). */
    public IEventBus getModEventBus() {
        IEventBus bus = ModLoadingContext.get().getActiveModBus();
        if (bus == null) throw new IllegalStateException("No mod is being loaded");
        return bus;
    }
}
