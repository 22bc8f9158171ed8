// Stand-in of Minecraft 1.20.1 StateHolder: only what the mod and the host call.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.stream.Collectors;

import com.google.common.collect.ImmutableMap;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final ImmutableMap<Property<?>, Comparable<?>> values;
    /** All states of the owner's definition by their values, filled by StateDefinition. */
    Map<Map<Property<?>, Comparable<?>>, S> table;

    protected StateHolder(O owner, ImmutableMap<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public ImmutableMap<Property<?>, Comparable<?>> getValues() { return values; }

    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) { return setValue(property, value); } // setValue

    public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
        if (!values.containsKey(property))
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.getPossibleValues().contains(value))
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
        Map<Property<?>, Comparable<?>> wanted = new java.util.HashMap<>(values);
        wanted.put(property, value);
        return table.get(wanted);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public String toString() {
        // The owner is wrapped in braces here, while the game prints the owner as it is, followed
        // by the bracketed list when there are values.
        if (values.isEmpty()) return "{" + owner + "}";
        return "{" + owner + "}[" + values.entrySet().stream()
                .map(e -> e.getKey().getName() + "=" + ((Property) e.getKey()).getName((Comparable) e.getValue()))
                .collect(Collectors.joining(",")) + "]";
    }
}
