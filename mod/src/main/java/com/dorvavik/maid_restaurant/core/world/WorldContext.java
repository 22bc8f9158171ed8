/*
 * Bundles the item-count view and the recipe lookup so that both travel as one argument.
 */
package com.dorvavik.maid_restaurant.core.world;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.server.level.ServerLevel;

/**
 * 打包的世界视图入参：物品持有数 + 配方查询。
 */
public record WorldContext(IWorldView items, IRecipeLookup recipes) {

    /**
     * Builds both views from a maid and a server level through their own of factories.
     */
    public static WorldContext of(EntityMaid maid, ServerLevel level) {
        return new WorldContext(MaidWorldView.of(maid), LevelRecipeLookup.of(level));
    }
}
