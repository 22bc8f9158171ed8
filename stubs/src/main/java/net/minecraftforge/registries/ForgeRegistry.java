// Stand-in of Forge 1.20.1 ForgeRegistry: only what the mod and the host call.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A name <-> value registry. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Set<ResourceLocation> loaded = new HashSet<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override public ResourceLocation getRegistryName() { return key.location(); }

    /** Registering a taken name replaces the old value (Forge's override). */
    @Override
    public void register(ResourceLocation key, V value) {
        if (value == null) throw new IllegalArgumentException("Can't register null for " + key + " in " + getRegistryName());
        ResourceLocation owner = byValue.get(value);
        if (owner != null && !owner.equals(key)) throw new IllegalStateException("The object " + value + " has been registered twice, as " + owner + " and " + key);
        V old = byName.put(key, value);
        if (old != null) byValue.remove(old);
        byValue.put(value, key);
    }

    /** Registration through a RegisterEvent (mod content): dropped again by clearLoaded() when the host resets. */
    void registerLoaded(ResourceLocation key, V value) {
        register(key, value);
        loaded.add(key);
    }

    /** Host reset: removes what mods registered through RegisterEvent; built-in entries stay. */
    public void clearLoaded() {
        for (ResourceLocation name : loaded) {
            V value = byName.remove(name);
            if (value != null) byValue.remove(value);
        }
        loaded.clear();
    }

    @Override public boolean containsKey(ResourceLocation key) { return byName.containsKey(key); }

    @Override
    public V getValue(ResourceLocation key) {
        V value = byName.get(key);
        return value != null || defaultKey == null ? value : byName.get(defaultKey);
    }

    @Override
    public ResourceLocation getKey(V value) {
        ResourceLocation name = byValue.get(value);
        return name != null || defaultKey == null ? name : defaultKey;
    }

    /**
     * A copy taken at call time, so later registrations do not show in it; Forge returns an
     * unmodifiable live view of its entries.
     */
    @Override public Collection<V> getValues() { return List.copyOf(byName.values()); }
    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    @Override public String toString() { return "Registry[" + getRegistryName() + "]"; }
}
