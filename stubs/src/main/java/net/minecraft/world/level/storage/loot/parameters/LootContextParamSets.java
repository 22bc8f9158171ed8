// Stand-in of Minecraft 1.20.1 LootContextParamSets: only what the mod and the stand-ins call.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    public static final LootContextParamSet ALL_PARAMS = new LootContextParamSet("minecraft:generic");
    public static final LootContextParamSet BLOCK = new LootContextParamSet("minecraft:block");
}
