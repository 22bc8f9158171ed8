// Stand-in of Minecraft 1.20.1 LootContextParamSet: only what the mod calls (no parameters are checked here).
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
    private final String name;

    LootContextParamSet(String name) { this.name = name; }

    /** The set's registered name, as a table's "type" names it (LootContextParamSets.getKey in the game). */
    public String getName() { return name; }
}
