// Stand-in of Minecraft 1.20.1 MemoryModuleType: only what the mod and the host call.
// The vanilla types register into ForgeRegistries.MEMORY_MODULE_TYPES as minecraft:<name> when this class initialises.
package net.minecraft.world.entity.ai.memory;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.Optional;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<WalkTarget> WALK_TARGET = register("walk_target");
    public static final MemoryModuleType<PositionTracker> LOOK_TARGET = register("look_target");
    public static final MemoryModuleType<WalkTarget> f_26370_ = WALK_TARGET; // WALK_TARGET
    public static final MemoryModuleType<PositionTracker> f_26371_ = LOOK_TARGET; // LOOK_TARGET

    /** The codec would save the memory with the entity; the host saves no memories. */
    public MemoryModuleType(Optional<Codec<U>> codec) {}

    private static <U> MemoryModuleType<U> register(String name) {
        MemoryModuleType<U> type = new MemoryModuleType<>(Optional.empty());
        ForgeRegistries.MEMORY_MODULE_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    @Override public String toString() {
        ResourceLocation key = ForgeRegistries.MEMORY_MODULE_TYPES.getKey(this);
        return key == null ? super.toString() : key.toString();
    }
}
