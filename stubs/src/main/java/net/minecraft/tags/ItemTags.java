// Stand-in of Minecraft 1.20.1 ItemTags: only what the mod and the host call.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private ItemTags() {}

    public static final TagKey<Item> f_13182_ = bind("logs"); // LOGS

    private static TagKey<Item> bind(String name) { return create(new ResourceLocation(name)); }

    /** Forge's addition. */
    public static TagKey<Item> create(ResourceLocation name) { return TagKey.create(Registries.ITEM, name); }
}
