// Stand-in of Forge 1.20.1 FMLEnvironment: only what the mod and the host call.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The host runs client and integrated server in one JVM, as single player does. */
    public static Dist dist = Dist.CLIENT;
}
