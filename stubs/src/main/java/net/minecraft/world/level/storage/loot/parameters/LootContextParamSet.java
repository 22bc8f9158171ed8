// Stand-in of Minecraft 1.20.1 LootContextParamSet: only what the mod calls (no parameters are checked here).
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
    LootContextParamSet() {}
}
