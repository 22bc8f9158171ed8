/*
 * Decides how one recipe node gets its required amount. If nothing is needed it returns Satisfied.
 * A supply source that can provide the ingredient gives Fetch. A node without a capability, recipe
 * or children is Impossible. Otherwise it returns Craft, listing each child's shortfall for that
 * amount. Shortfalls come from one SupplyLedger shared by the siblings, so childDeficit and
 * resolve produce the same numbers.
 */
package com.dorvavik.maid_restaurant.core.plan;

import com.dorvavik.maid_restaurant.api.ICookCapability;
import com.dorvavik.maid_restaurant.core.recipe.IngredientStack;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.core.world.CountedItem;
import com.dorvavik.maid_restaurant.core.world.WorldContext;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.crafting.Recipe;

public final class NodePlanner {
    private NodePlanner() {}

    public static Resolution resolve(RecipeNode node, PlanInput input) {
        // The amount defaults to node.required for the input's world and parentCount.
        return resolve(node, input, requiredCount(node, input));
    }

    /**
     * Resolves the node for an explicit {@code required} amount instead of {@link #requiredCount}.
     */
    public static Resolution resolve(RecipeNode node, PlanInput input, int required) {
        // A zero or negative amount is satisfied at once, before the supply or recipe is
        // consulted.
        if (required <= 0) return new Resolution.Satisfied();

        Need need = new Need(node.getIngredient(), required);

        // 1. 已有货源：直接取，优先于制作
        Resolution fetch = fetch(need, input.supply());
        // Any target that findFirst returns wins over crafting; its quantity is not compared with
        // required here.
        if (fetch != null) return fetch;

        // 2. 必须亲自做：按用量冲抵 -> 缺口
        WorldContext world = input.world();
        // The reason depends only on isLeaf: a leaf reports NO_SUPPLY, any other node NO_RECIPE.
        if (!hasRecipe(node, world) || node.getChildren().isEmpty()) {
            return new Resolution.Impossible(need,
                    node.isLeaf() ? Resolution.Reason.NO_SUPPLY : Resolution.Reason.NO_RECIPE);
        }
        // The required amount is the parent batch for the children; Craft is ready only when every
        // child shortfall is zero.
        List<Need> missingChildren = childNeeds(node, need.amount(), world, input.childrenInPlace());
        return new Resolution.Craft(need, missingChildren, isReady(missingChildren));
    }

    public static int requiredCount(RecipeNode node, PlanInput input) {
        return node.required(input.world(), input.parentCount());
    }

    /**
     * Shortfall for ONE child at the given batch size, computed the same way as
     * {@link #resolve}: children in place first, then the world inventory.
     */
    public static int childDeficit(RecipeNode parent, RecipeNode child, int parentCount, WorldContext world, List<CountedItem> childrenInPlace) {
        // A child that is not one of the parent's children has no shortfall. Otherwise every
        // sibling is recomputed, because earlier siblings claim shared items first and so change
        // this child's result.
        int index = parent.getChildren().indexOf(child);
        if (index < 0) return 0;
        return childNeeds(parent, parentCount, world, childrenInPlace).get(index).amount();
    }

    private static List<Need> childNeeds(RecipeNode node, int parentCount, WorldContext world, List<CountedItem> childrenInPlace) {
        List<RecipeNode> children = node.getChildren();
        List<Need> needs = new ArrayList<>(children.size());
        // Zero entries are still added per child so the list stays index-aligned with getChildren
        // for childDeficit.
        if (parentCount <= 0) {
            for (RecipeNode child : children) needs.add(new Need(child.getIngredient(), 0));
            return List.copyOf(needs);
        }

        ICookCapability capability = node.getCapability();
        Recipe<?> recipe = node.getRecipe(world.recipes());

        // One ledger serves all children, so an item matching two ingredients is claimed once, in
        // child order. For example, wanted 5 with 3 matching left gives a shortfall of 2.
        SupplyLedger ledger = SupplyLedger.of(world, childrenInPlace);
        for (RecipeNode child : children) {
            int wanted = wantedCount(child, parentCount, capability, recipe, world);
            needs.add(new Need(child.getIngredient(), ledger.deficit(child.getIngredient(), wanted)));
        }
        return List.copyOf(needs);
    }

    private static int wantedCount(RecipeNode child, int parentCount, @Nullable ICookCapability capability, @Nullable Recipe<?> recipe, WorldContext world) {
        // A missing capability, recipe or cached ingredient makes wanted 0, so that child never
        // shows a shortfall.
        if (capability == null || recipe == null) return 0;
        IngredientStack ing = child.getCachedIngredient();
        if (ing == null) return 0;
        return capability.getIngredientCount(recipe, parentCount, ing, world.recipes().registries());
    }

    private static boolean isReady(List<Need> children) {
        for (Need need : children) {
            if (need.amount() > 0) return false;
        }
        return true;
    }

    /**
     * Returning null lets resolve fall through to crafting.
     */
    private static @Nullable Resolution fetch(Need need, @Nullable ISupplySource supply) {
        if (supply == null) return null;
        SupplyTarget target = supply.findFirst(need.ingredient());
        return target == null ? null : new Resolution.Fetch(need, target);
    }

    private static boolean hasRecipe(RecipeNode node, WorldContext world) {
        return node.getCapability() != null && node.getRecipe(world.recipes()) != null;
    }
}
