package com.dorvavik.maid_restaurant.core.world;

import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;

/** 只读的世界查询视图。 */
public interface IWorldView {
    /** 某物在世界中的持有量。 */
    int held(Ingredient ingredient);

    /** 当前拥有的全部物品堆(只读)。 */
    List<CountedItem> contents();
}
