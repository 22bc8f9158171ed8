// Stand-in of Forge 1.20.1 NonNullConsumer: only what the mod and the host call.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
