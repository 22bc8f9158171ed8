// Stand-in of Forge 1.20.1 Capability: only what the mod and the host call.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public final class Capability<T> {
    private final String name;

    Capability(String name) { this.name = name; }

    public String getName() { return name; }

    /** The given optional, typed for this capability when {@code toCheck} is this one; else empty. */
    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) {
        return this == toCheck ? inst.cast() : LazyOptional.empty();
    }

    @Override public String toString() { return "Capability[" + name + "]"; }
}
