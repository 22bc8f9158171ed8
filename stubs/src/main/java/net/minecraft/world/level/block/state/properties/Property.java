// Stand-in of Minecraft 1.20.1 Property: only what the mod and the host call.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

/**
 * There is no equals or hashCode here, so properties match only as the same object, while the game
 * treats equal name and value class as equal.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String getName() { return name; }

    public abstract Collection<T> getPossibleValues();

    public abstract String getName(T value);

    public abstract Optional<T> getValue(String name);

    @Override
    public String toString() { return "Property{name=" + name + ", clazz=" + clazz.getSimpleName() + ", values=" + getPossibleValues() + "}"; }
}
