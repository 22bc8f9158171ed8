package com.dorvavik.maid_restaurant.utils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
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

    /**
     * 以候选物品列表写出 Ingredient：每个候选一个物品堆 compound。标签型 Ingredient 按展开后的物品写出。
     */
    public static ListTag toTag(Ingredient ingredient) {
        ListTag list = new ListTag();
        for (ItemStack stack : ingredient.m_43908_()) {
            list.add(stack.m_41739_(new CompoundTag()));
        }
        return list;
    }

    /**
     * Inverse of toTag. Entries that read as empty stacks are skipped, and an empty list gives
     * Ingredient.EMPTY. A single stack with NBT reads back as a StrictNBTIngredient.
     */
    public static Ingredient fromTag(ListTag list) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(list.m_128728_(i));
            if (!stack.m_41619_()) stacks.add(stack);
        }
        if (stacks.isEmpty()) return Ingredient.EMPTY;
        if (stacks.size() == 1 && stacks.get(0).m_41782_()) return StrictNBTIngredient.of(stacks.get(0));
        return Ingredient.of(stacks.toArray(new ItemStack[0]));
    }
}
