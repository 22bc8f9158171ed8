// Stand-in of Forge 1.20.1 RegistryObject: only what the mod and the host call.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

/** A name in a registry; get() reads the registry each time, so it follows re-registration after a host reset. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<?>> registryKey;

    private RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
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

    @Override public String toString() { return "RegistryObject[" + name + "]"; }
}
