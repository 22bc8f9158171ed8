package com.dorvavik.maid_restaurant.capability;

import com.dorvavik.maid_restaurant.api.ICookCapability;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;

import org.jetbrains.annotations.Nullable;

/**
 * 烹饪设施注册表：按 {@link ICookCapability#getID()} 登记，按 id 或配方类型查找。
 */
public final class CapabilityRegistry {
    /**
     * Keyed by id, so registering the same capability again replaces it rather than adding a second
     * entry.
     */
    private static final Map<ResourceLocation, ICookCapability> CAPABILITIES = new LinkedHashMap<>();

    private CapabilityRegistry() {
    }

    public static void register(ICookCapability capability) {
        CAPABILITIES.put(capability.getID(), capability);
    }

    @Nullable
    public static ICookCapability get(ResourceLocation id) {
        return CAPABILITIES.get(id);
    }

    /**
     * The capability that cooks recipes of this type, or null when none does.
     */
    @Nullable
    public static ICookCapability byRecipeType(RecipeType<?> type) {
        for (ICookCapability capability : CAPABILITIES.values()) {
            if (capability.getRecipeType() == type) return capability;
        }
        return null;
    }
}
