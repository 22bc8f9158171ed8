// Stand-in of Minecraft 1.20.1 EnumProperty: only what the mod and the host call.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> clazz, Collection<T> values) {
        super(name, clazz);
        this.values = List.copyOf(values);
    }

    @Override
    public Collection<T> getPossibleValues() { return values; }

    /**
     * This lower-cases the constant name, while the game calls getSerializedName, which gives the
     * same text for Direction.
     */
    @Override
    public String getName(T value) { return value.name().toLowerCase(Locale.ROOT); } // getSerializedName

    @Override
    public Optional<T> getValue(String name) {
        return values.stream().filter(v -> getName(v).equals(name)).findFirst();
    }
}
