/*
 * Holds data component types for the maid_restaurant namespace in a deferred register, which
 * register attaches to the mod event bus.
 */
package com.dorvavik.maid_restaurant.init;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    private static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
            DeferredRegister.create(BuiltInRegistries.DATA_COMPONENT_TYPE, "maid_restaurant");

    /**
     * Queued entries reach the game registry only after this attaches the register to the bus.
     */
    public static void register(IEventBus modEventBus) {
        DATA_COMPONENT_TYPES.register(modEventBus);
    }
}
