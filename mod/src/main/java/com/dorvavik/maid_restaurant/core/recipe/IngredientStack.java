/*
 * Pairs an ingredient with its per-use count and round-trips both through NBT; serializeNBT writes
 * the two keys that fromNBT reads back.
 */
package com.dorvavik.maid_restaurant.core.recipe;

import com.dorvavik.maid_restaurant.utils.IngredientUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * 配方中的一种原料 + 单次制作消耗的数量。
 */
public final class IngredientStack {
    /**
     * Renaming either key stops fromNBT from reading tags saved earlier; a renamed count key would
     * quietly read back as 1.
     */
    private static final String TAG_INGREDIENT = "ingredient";
    private static final String TAG_COUNT = "count";

    private final Ingredient ingredient;
    private final int count; // 每次制作的用量

    public IngredientStack(Ingredient ingredient, int count) {
        this.ingredient = ingredient;
        this.count = count;
    }

    public Ingredient getIngredient() {
        return ingredient;
    }

    public int getCount() {
        return count;
    }

    /**
     * Both keys are always written, so a tag made here restores its own count rather than the
     * default of 1.
     */
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.put(TAG_INGREDIENT, IngredientUtil.toTag(ingredient));
        tag.putInt(TAG_COUNT, count);
        return tag;
    }

    /**
     * A missing count reads as 1, a missing ingredient as Ingredient.EMPTY.
     */
    public static IngredientStack fromNBT(CompoundTag tag) {
        int count = tag.contains(TAG_COUNT) ? tag.getInt(TAG_COUNT) : 1;
        return new IngredientStack(IngredientUtil.fromTag(tag.getList(TAG_INGREDIENT, Tag.TAG_COMPOUND)), count);
    }
}
