package com.dorvavik.maid_restaurant.init;

import com.dorvavik.maid_restaurant.MaidRestaurant;

import java.util.Optional;

import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The maid memory types of the chef behaviours.
 */
public class ModEntities {
    public static final DeferredRegister<MemoryModuleType<?>> MEMORY_TYPES = DeferredRegister.create(ForgeRegistries.MEMORY_MODULE_TYPES, MaidRestaurant.MOD_ID);

    /** The block a chef task works on. */
    public static final RegistryObject<MemoryModuleType<PositionTracker>> TARGET_POS = MEMORY_TYPES.register("target_pos", () -> new MemoryModuleType<>(Optional.empty()));
    /** The {@link com.dorvavik.maid_restaurant.maid.behavior.TargetType} id of TARGET_POS. */
    public static final RegistryObject<MemoryModuleType<Integer>> TARGET_TYPE = MEMORY_TYPES.register("target_type", () -> new MemoryModuleType<>(Optional.empty()));
    /** Where the maid walks, kept to restore a cleared walk target. */
    public static final RegistryObject<MemoryModuleType<PositionTracker>> WALK_TARGET = MEMORY_TYPES.register("walk_target", () -> new MemoryModuleType<>(Optional.empty()));
}
