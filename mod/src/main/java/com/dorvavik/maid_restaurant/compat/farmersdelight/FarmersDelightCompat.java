/*
 * Registers the cooking pot capability only if the farmersdelight mod is loaded, a check made once
 * when the class initialises.
 */
package com.dorvavik.maid_restaurant.compat.farmersdelight;

import com.dorvavik.maid_restaurant.compat.farmersdelight.capability.CookingPotCapability;

import net.minecraftforge.fml.ModList;

public class FarmersDelightCompat {
    public static final boolean LOADED = ModList.get().isLoaded("farmersdelight");

    public static void registerCapabilities() {
        if (LOADED) {
            CookingPotCapability.register();
        }
    }
}
