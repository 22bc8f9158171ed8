package com.dorvavik.maid_restaurant.data.menu;

import com.dorvavik.maid_restaurant.api.ICookCapability;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.utils.IngredientUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * 菜单条目的显示摘要，由配方树推出：
 * output 成品（根节点 Ingredient 的第一个物品，数量为根节点数量），
 * inputs 原料（各叶子节点的 Ingredient，去重，按树的先序），
 * workBlocks 用到的烹饪方式图标（各节点 capability 的 getIcon，去重）。
 */
public record RecipeInfo(ItemStack output, List<Ingredient> inputs, List<ItemStack> workBlocks) {
    private static final RecipeInfo EMPTY = new RecipeInfo(ItemStack.EMPTY, List.of(), List.of());

    /** An entry without a root has nothing to show. */
    public static RecipeInfo of(@Nullable RecipeNode root) {
        if (root == null) return EMPTY;

        ItemStack[] outputs = root.getIngredient().getItems();
        ItemStack output = outputs.length == 0 ? ItemStack.EMPTY : outputs[0].copyWithCount(root.getCount());

        List<Ingredient> inputs = new ArrayList<>();
        Set<ICookCapability> capabilities = new LinkedHashSet<>();
        collect(root, inputs, capabilities);

        List<ItemStack> workBlocks = new ArrayList<>();
        for (ICookCapability capability : capabilities) {
            workBlocks.add(capability.getIcon());
        }
        return new RecipeInfo(output, List.copyOf(inputs), List.copyOf(workBlocks));
    }

    // Pre-order walk: a node's capability comes before its children's, and leaves are the raw
    // ingredients.
    private static void collect(RecipeNode node, List<Ingredient> inputs, Set<ICookCapability> capabilities) {
        List<RecipeNode> children = node.getChildren();
        if (children.isEmpty()) {
            Ingredient ingredient = node.getIngredient();
            // The same raw ingredient needed in two branches is listed once.
            if (!ingredient.isEmpty() && inputs.stream().noneMatch(known -> IngredientUtil.equals(known, ingredient))) {
                inputs.add(ingredient);
            }
            return;
        }
        ICookCapability capability = node.getCapability();
        if (capability != null) capabilities.add(capability);
        for (RecipeNode child : children) {
            collect(child, inputs, capabilities);
        }
    }
}
