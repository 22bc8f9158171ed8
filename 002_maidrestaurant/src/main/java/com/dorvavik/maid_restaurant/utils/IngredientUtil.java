package com.dorvavik.maid_restaurant.utils;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.PartialNBTIngredient;
import net.minecraftforge.common.crafting.StrictNBTIngredient;

public class IngredientUtil {
    /**
     * 按语义比较两个 Ingredient：两者都为空时相等，只有一方为空时不等；
     * {@link StrictNBTIngredient} / {@link PartialNBTIngredient} 类型必须一致；
     * 最后要求两边的候选物品按物品与 NBT 一一配对。
     */
    public static boolean equals(Ingredient a, Ingredient b) {
        if (a == b) return true; // 快路径：同引用
        // Two empty ingredients count as equal whatever their types.
        if (a.m_43947_() && b.m_43947_()) return true;
        if (a.m_43947_() || b.m_43947_()) return false;
        if (a instanceof StrictNBTIngredient
                != b instanceof StrictNBTIngredient) return false;
        if (a instanceof PartialNBTIngredient
                != b instanceof PartialNBTIngredient) return false;

        ItemStack[] as = a.m_43908_();
        ItemStack[] bs = b.m_43908_();
        // Equal lengths plus each a-member claiming a distinct b-member makes the pairing
        // one-to-one, so [apple, apple] does not equal [apple, bread].
        if (as.length != bs.length) return false;

        // a 的每个成员必须在 b 里找到一个尚未配对、物品与 NBT 都相同的成员
        boolean[] matched = new boolean[bs.length];
        for (ItemStack s1 : as) {
            boolean found = false;
            for (int i = 0; i < bs.length; i++) {
                // Taking the first unmatched equal member is enough because the match is exact
                // equality; an earlier pick never blocks a later one.
                if (!matched[i] && ItemStack.m_150942_(s1, bs[i])) {
                    matched[i] = true;
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }
}
