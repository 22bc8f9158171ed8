// Stand-in of Minecraft 1.20.1 BlockLootSubProvider (with Forge's getKnownBlocks): only what the mod calls.
package net.minecraft.data.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

public abstract class BlockLootSubProvider implements LootTableSubProvider {
    private final Map<ResourceLocation, LootTable.Builder> map = new HashMap<>();

    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures) {}

    protected void m_245660_() { generate(); } // generate
    protected void generate() {}

    /** Runs generate() and hands out each known block's table; a known block without one is an error (as the game). */
    @Override public void generate(BiConsumer<ResourceLocation, LootTable.Builder> out) {
        m_245660_();
        // No feature-flag filter or skip of blocks without loot tables, unlike the game.
        for (Block block : getKnownBlocks()) {
            ResourceLocation id = lootTableId(block);
            LootTable.Builder b = map.remove(id);
            if (b == null) throw new IllegalStateException("Missing loottable '" + id + "' for '" + ForgeRegistries.BLOCKS.getKey(block) + "'");
            out.accept(id, b);
        }
        if (!map.isEmpty()) throw new IllegalStateException("Created block loot tables for non-blocks: " + map.keySet());
    }

    protected Iterable<Block> getKnownBlocks() { return ForgeRegistries.BLOCKS.getValues(); }

    protected void m_245724_(Block block) { dropSelf(block); } // dropSelf
    protected void dropSelf(Block block) { dropOther(block, block); }

    public void dropOther(Block block, ItemLike drop) { m_247577_(block, createSingleItemTable(drop)); }

    protected void m_247577_(Block block, LootTable.Builder table) { add(block, table); } // add
    protected void add(Block block, LootTable.Builder table) { map.put(lootTableId(block), table); }

    /**
     * No explosion-survival condition here; the game adds one unless the item is explosion
     * resistant.
     */
    public LootTable.Builder createSingleItemTable(ItemLike item) { return LootTable.lootTable().withItem(item); }

    /**
     * Always built from the registry name; the game uses each block's own loot table id.
     */
    private static ResourceLocation lootTableId(Block block) {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
        return new ResourceLocation(key.getNamespace(), "blocks/" + key.getPath());
    }
}
