// Stand-in of Forge 1.20.1 IForgeRegistry: only what the mod and the host call.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Collection;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<Registry<V>> getRegistryKey();
    ResourceLocation getRegistryName();
    void register(ResourceLocation key, V value);
    boolean containsKey(ResourceLocation key);
    /** The value, or the registry's default (minecraft:air for items and blocks) or null when absent. */
    V getValue(ResourceLocation key);
    ResourceLocation getKey(V value);
    Collection<V> getValues();
}
