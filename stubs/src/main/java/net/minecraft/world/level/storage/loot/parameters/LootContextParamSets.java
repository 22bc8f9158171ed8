// Stand-in of Minecraft 1.20.1 LootContextParamSets: only what the mod calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    public static final LootContextParamSet BLOCK = new LootContextParamSet();
}
