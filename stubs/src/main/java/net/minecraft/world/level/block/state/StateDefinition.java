// Stand-in of Minecraft 1.20.1 StateDefinition: only what the mod and the host call.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSortedMap;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final ImmutableSortedMap<String, Property<?>> propertiesByName;
    private final List<S> states;

    protected StateDefinition(O owner, Factory<O, S> factory, Map<String, Property<?>> properties) {
        this.propertiesByName = ImmutableSortedMap.copyOf(properties);
        // Every combination of property values becomes one state, as in the game.
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : propertiesByName.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos)
                for (Comparable<?> v : p.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> table = new HashMap<>();
        List<S> list = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> c : combos) {
            S state = factory.create(owner, ImmutableMap.copyOf(c));
            state.table = table;
            table.put(c, state);
            list.add(state);
        }
        this.states = List.copyOf(list);
    }

    public S m_61090_() { return any(); } // any

    public S any() { return states.get(0); }

    public Property<?> getProperty(String name) { return propertiesByName.get(name); }

    public interface Factory<O, S> {
        S create(O owner, ImmutableMap<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new HashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> m_61104_(Property<?>... props) { return add(props); } // add

        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                // Only duplicate names are rejected here, while the game's builder also throws for
                // names outside lowercase letters, digits and underscore and for properties with
                // fewer than two values.
                if (properties.containsKey(p.getName())) throw new IllegalArgumentException(owner + " has duplicate property " + p.getName());
                properties.put(p.getName(), p);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, factory, properties);
        }
    }
}
