/*
 * Callers ask this for a held count per Ingredient and nothing else.
 */
package com.dorvavik.maid_restaurant.core.world;

import net.minecraft.world.item.crafting.Ingredient;

/**
 * 世界的窄只读视图：女仆背包的材料持有数。
 */
public interface IWorldView {
    int held(Ingredient ingredient);
}
