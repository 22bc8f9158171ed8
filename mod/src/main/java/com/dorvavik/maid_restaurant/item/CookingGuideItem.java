package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.core.tree.RecipeNode;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.Nullable;

/**
 * 烹饪指南：在物品 NBT 的 "root" 下保存一棵配方树（{@link RecipeNode} 的 NBT）。
 */
public class CookingGuideItem extends Item {
    private static final String TAG_ROOT = "root";

    public CookingGuideItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Never null: a copy of the stored tree, or an empty tag when the guide holds none.
     */
    public static CompoundTag getRecipeRoot(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        if (tag == null || !tag.contains(TAG_ROOT, Tag.TAG_COMPOUND)) return new CompoundTag();
        return tag.getCompound(TAG_ROOT).copy();
    }

    /**
     * Stores a copy of root. An empty tag removes the tree.
     */
    public static void setRecipeRoot(ItemStack stack, CompoundTag root) {
        if (root.isEmpty()) {
            CompoundTag tag = stack.getTag();
            if (tag != null) tag.remove(TAG_ROOT);
            return;
        }
        stack.getOrCreateTag().put(TAG_ROOT, root.copy());
    }

    /**
     * What the tree's root makes; null when the guide holds no tree or the root's ingredient is
     * empty.
     */
    @Nullable
    public static Ingredient getRecipeIngredient(ItemStack stack) {
        CompoundTag root = getRecipeRoot(stack);
        if (root.isEmpty()) return null;
        Ingredient ingredient = RecipeNode.fromNBT(root).getIngredient();
        return ingredient.isEmpty() ? null : ingredient;
    }
}
