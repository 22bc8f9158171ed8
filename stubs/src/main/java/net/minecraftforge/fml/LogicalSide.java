// Stand-in of Forge 1.20.1 LogicalSide: only what the mod and the host call.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;
}
