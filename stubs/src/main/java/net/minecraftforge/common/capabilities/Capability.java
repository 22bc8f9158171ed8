// Stand-in of Forge 1.20.1 Capability: only what the mod and the host call.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;

    Capability(String name) { this.name = name; }

    @Override public String toString() { return "Capability[" + name + "]"; }
}
