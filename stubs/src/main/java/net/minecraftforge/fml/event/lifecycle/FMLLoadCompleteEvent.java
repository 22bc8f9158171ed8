// Stand-in of Forge 1.20.1 FMLLoadCompleteEvent: only what the mod and the host call.
package net.minecraftforge.fml.event.lifecycle;

public class FMLLoadCompleteEvent extends ParallelDispatchEvent {
}
