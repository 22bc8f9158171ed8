// Stand-in of Forge 1.20.1 FMLCommonSetupEvent: only what the mod and the host call.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
