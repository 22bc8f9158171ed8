// Stand-in of Forge 1.20.1 Dist: only what the mod and the host call.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }
}
