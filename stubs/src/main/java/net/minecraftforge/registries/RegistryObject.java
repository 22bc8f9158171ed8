// Stand-in of Forge 1.20.1 RegistryObject: only what the mod and the host call.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Supplier;

/** A name in a registry; get() reads the registry each time, so it follows re-registration after a host reset. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<?>> registryKey;

    private RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, registry.getRegistryKey());
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid) {
        return new RegistryObject<>(name, registryKey);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private T value() {
        ForgeRegistry registry = RegistryManager.ACTIVE.getRegistry((ResourceKey) registryKey);
        return registry.containsKey(name) ? (T) registry.getValue(name) : null;
    }

    @Override
    public T get() {
        T value = value();
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }

    public ResourceLocation getId() { return name; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ResourceKey<T> getKey() { return ResourceKey.create((ResourceKey) registryKey, name); }

    public boolean isPresent() { return value() != null; }

    public Optional<T> getHolder() { return Optional.ofNullable(value()); }

    public T orElse(T other) {
        T value = value();
        return value != null ? value : other;
    }

    public T orElseThrow() {
        T value = value();
        if (value == null) throw new NoSuchElementException("No value present");
        return value;
    }

    @Override public String toString() { return "RegistryObject[" + name + "]"; }
}
