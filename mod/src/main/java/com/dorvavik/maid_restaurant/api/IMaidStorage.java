/*
 * Contract for a storage backend found at a position. It has an ID and a priority, can be checked
 * for validity, and supports extract by Ingredient, insert and count, with a simulate flag on
 * extract and insert. getStorageKey lets several positions backed by one storage be counted once.
 */
package com.dorvavik.maid_restaurant.api;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public interface IMaidStorage {

    /**
     * 存储 ID
     */
    ResourceLocation getID();

    /**
     * 优先级，默认为 5
     */
    default int getPriority() {
        return 5;
    }

    /**
     * 此位置的存储是否有效
     */
    boolean isValid(Level level, BlockPos center);

    /**
     * 按 Ingredient 提取物品
     */
    List<ItemStack> extract(Level level, BlockPos center, Ingredient ingredient, int maxCount, boolean simulate);

    /**
     * 向存储插入物品
     */
    ItemStack insert(Level level, BlockPos center, ItemStack stack, boolean simulate);

    /**
     * 统计 Ingredient 库存总数
     */
    int count(Level level, BlockPos center, Ingredient ingredient);

    /**
     * 此位置背后的存储，同一存储只计一次：默认为位置本身；同一网络的多个方块返回同一个键
     */
    default Object getStorageKey(Level level, BlockPos center) {
        // By default every position is its own storage, so two blocks count twice unless an
        // implementation returns a shared key.
        return center;
    }
}
