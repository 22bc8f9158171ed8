// Stand-in of Forge 1.20.1 RegistryManager: only what the mod and the host call.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import standin.host.HostHooks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Every registry by name, in the order RegisterEvents fire (ForgeRegistries' order, then registries made on demand). */
public class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();
    private final Map<ResourceLocation, ForgeRegistry<?>> registries = new LinkedHashMap<>();

    static {
        ForgeRegistries.init(); // the standard registries come first
        HostHooks.onReset(() -> ACTIVE.registries.values().forEach(ForgeRegistry::clearLoaded));
    }

    <V> ForgeRegistry<V> create(ResourceKey<Registry<V>> key, ResourceLocation defaultKey) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(key, defaultKey);
        registries.put(key.location(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public <V> ForgeRegistry<V> getRegistry(ResourceLocation name) {
        return (ForgeRegistry<V>) registries.get(name);
    }

    /** The registry for a key; a vanilla registry Forge has no field for (e.g. creative_mode_tab) is made on first use. */
    @SuppressWarnings("unchecked")
    public <V> ForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key) {
        ForgeRegistry<V> registry = getRegistry(key.location());
        return registry != null ? registry : create((ResourceKey<Registry<V>>) key, null);
    }

    /** Host use: all registries in firing order. */
    public List<ForgeRegistry<?>> getRegistries() { return new ArrayList<>(registries.values()); }
}
