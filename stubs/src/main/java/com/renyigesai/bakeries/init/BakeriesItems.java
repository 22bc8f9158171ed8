// Stand-in of Bakeries BakeriesItems: only what the mod and the host call.
package com.renyigesai.bakeries.init;

import com.renyigesai.bakeries.Bakeries;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BakeriesItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Bakeries.MOD_ID);

    /** A tool: each item sieved costs one durability. */
    public static final RegistryObject<Item> FLOUR_SIEVE = ITEMS.register("flour_sieve", () -> new Item(new Item.Properties().durability(128)));
    public static final RegistryObject<Item> FLOUR = ITEMS.register("flour", () -> new Item(new Item.Properties()));
}
