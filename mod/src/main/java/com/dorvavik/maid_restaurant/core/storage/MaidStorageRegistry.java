package com.dorvavik.maid_restaurant.core.storage;

import com.dorvavik.maid_restaurant.api.IMaidStorage;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * 女仆可用的存储注册表。一个位置上可能有多种存储同时有效，取优先级最高的一种。
 */
public final class MaidStorageRegistry {
    private static final Map<ResourceLocation, IMaidStorage> STORAGES = new LinkedHashMap<>();

    static {
        // Any block entity with a Forge item handler is storage; it has the lowest priority, so a
        // more specific storage at the same position wins.
        register(new ItemHandlerStorage());
    }

    private MaidStorageRegistry() {
    }

    /**
     * Keyed by id, so registering the same storage again replaces it.
     */
    public static void register(IMaidStorage storage) {
        STORAGES.put(storage.getID(), storage);
    }

    /**
     * The valid storage with the highest priority at pos, or null when no storage is valid there.
     */
    @Nullable
    public static IMaidStorage tryGetAt(Level level, BlockPos pos) {
        IMaidStorage best = null;
        for (IMaidStorage storage : STORAGES.values()) {
            if (best != null && storage.getPriority() <= best.getPriority()) continue;
            if (storage.isValid(level, pos)) best = storage;
        }
        return best;
    }
}
