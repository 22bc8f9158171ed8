// Stand-in of Bakeries' @Mod class: only what the mod and the host call.
package com.renyigesai.bakeries;

import com.renyigesai.bakeries.init.BakeriesItems;
import com.renyigesai.bakeries.init.BakeriesRecipes;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Bakeries.MOD_ID)
public class Bakeries {
    public static final String MOD_ID = "bakeries";

    public Bakeries() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BakeriesItems.ITEMS.register(bus);
        BakeriesRecipes.SERIALIZERS.register(bus);
        BakeriesRecipes.TYPES.register(bus);
    }
}
