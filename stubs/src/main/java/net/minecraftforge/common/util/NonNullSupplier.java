// Stand-in of Forge 1.20.1 NonNullSupplier: only what the mod and the host call.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
