/*
 * Generates block loot tables for the order bell and the restaurant core. It records each block
 * that receives a table, and getKnownBlocks returns that record, so the base provider checks only
 * these blocks for missing tables.
 */
package com.dorvavik.maid_restaurant.datagen.loottable;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.init.ModBlocks;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;

public class BlockLootTables extends BlockLootSubProvider{

    /**
     * Filled by m_247577_ as tables are added. It is public and mutable, so anything added to it
     * also becomes a block that is expected to have a table.
     */
    public final Set<Block> knownBlocks = new HashSet<>();

    public BlockLootTables() {
        super(Set.of(), FeatureFlags.f_244280_.m_247355_());
    }

    @Override
    public void m_245660_() {
        m_245724_(ModBlocks.ORDER_BELL.get());
        m_245724_(ModBlocks.RESTAURANT_CORE.get());
    }

    @Override
    public void m_247577_(Block block, LootTable.Builder table) {
        // The block is recorded before the parent call, so any block given a table here is also
        // returned by getKnownBlocks. The HashSet ignores a block that is added twice.
        knownBlocks.add(block);
        super.m_247577_(block, table);
    }

    @Override
    public Iterable<Block> getKnownBlocks() {
        return knownBlocks;
    }

    /**
     * Delegates to MaidRestaurant.modLoc so that ids built here share the mod-wide namespace
     * helper.
     */
    public ResourceLocation modLoc(String path) {
        return MaidRestaurant.modLoc(path);
    }
}
