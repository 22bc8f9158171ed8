/*
 * Pairs a representative item stack with a count that either comes from the stack or is given
 * separately, so one stack can stand for a held or required amount. Matching always asks the
 * ingredient to test the representative stack. Instances cannot change after the two factories
 * build them.
 */
package com.dorvavik.maid_restaurant.core.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** 一堆物品的载体:代表物堆叠 + 它的数量(持有量或需求量)。匹配一律经 {@link Ingredient}。 */
public final class CountedItem {
    private final ItemStack stack; // 代表物
    /**
     * Kept apart from the stack's own size, so of(stack, 16) can describe a need of 16 while the
     * stack itself holds one.
     */
    private final int count; // 持有量 / 需求量

    private CountedItem(ItemStack stack, int count) {
        this.stack = stack;
        this.count = count;
    }

    /** 从一个堆叠得到一堆(数量取自堆叠自身)。 */
    public static CountedItem of(ItemStack stack) {
        return new CountedItem(stack, stack.m_41613_());
    }

    /** 代表物 + 显式数量(数量独立于代表物的真实堆叠数)。 */
    public static CountedItem of(ItemStack stack, int count) {
        return new CountedItem(stack, count);
    }

    /** 该堆是否满足一个 Ingredient(经 Ingredient#test)。 */
    public boolean matches(Ingredient ingredient) {
        return ingredient.test(stack);
    }

    public int count() {
        return count;
    }
}
