// Stand-in of Forge 1.20.1 FMLClientSetupEvent: only what the mod and the host call.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
