package com.dorvavik.maid_restaurant.core.tree;

import com.dorvavik.maid_restaurant.api.ICookCapability;
import com.dorvavik.maid_restaurant.capability.CapabilityRegistry;
import com.dorvavik.maid_restaurant.core.recipe.IngredientStack;
import com.dorvavik.maid_restaurant.core.world.IRecipeLookup;
import com.dorvavik.maid_restaurant.core.world.WorldContext;
import com.dorvavik.maid_restaurant.utils.IngredientUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

/**
 * 配方树节点：用配方 {@code recipe} 在厨具 {@code capability} 上，以子节点为原料，做出 {@code count} 个 {@code ingredient}。
 * 没有子节点的节点是叶子，只能从存储里取。
 *
 * <p>NBT layout (every key but "ingredient" is optional):
 * <pre>
 * {ingredient: [{id: "minecraft:bread", Count: 1b}, ...],  // what the node makes, one stack per candidate item
 *  count: 1,                                             // how many to make, 1 when absent
 *  recipe: "ns:path", capability: "ns:path",             // recipe id and cook capability id
 *  children: [{...}, ...],                               // child nodes, the recipe's ingredients
 *  cached: {ingredient: [...], count: 2},                // the parent recipe's slot this node fills, set by applyCount
 *  progress: "EXECUTING"}                                // absent while PENDING
 * </pre>
 */
public class RecipeNode {
    private static final String TAG_INGREDIENT = "ingredient";
    private static final String TAG_COUNT = "count";
    private static final String TAG_RECIPE = "recipe";
    private static final String TAG_CAPABILITY = "capability";
    private static final String TAG_CHILDREN = "children";
    private static final String TAG_CACHED = "cached";
    private static final String TAG_PROGRESS = "progress";

    private Ingredient ingredient = Ingredient.EMPTY;
    private int count = 1;
    @Nullable
    private ResourceLocation recipeId;
    @Nullable
    private ResourceLocation capabilityId;
    private final List<RecipeNode> children = new ArrayList<>();
    /**
     * The parent recipe's ingredient this node supplies, with the amount one craft uses. Null for
     * the root and for a child that matches no ingredient of its parent's recipe.
     */
    @Nullable
    private IngredientStack cachedIngredient;
    private Progress progress = Progress.PENDING;
    /**
     * Not saved; set whenever a node is added as a child.
     */
    @Nullable
    private RecipeNode parent;

    private RecipeNode() {
    }

    // ==================== NBT ====================

    /**
     * An empty tag gives a childless node making 1 of Ingredient.EMPTY.
     */
    public static RecipeNode fromNBT(CompoundTag tag) {
        RecipeNode node = new RecipeNode();
        node.ingredient = IngredientUtil.fromTag(tag.getList(TAG_INGREDIENT, Tag.TAG_COMPOUND));
        if (tag.contains(TAG_COUNT)) node.count = tag.getInt(TAG_COUNT);
        node.recipeId = readId(tag, TAG_RECIPE);
        node.capabilityId = readId(tag, TAG_CAPABILITY);
        if (tag.contains(TAG_CACHED)) node.cachedIngredient = IngredientStack.fromNBT(tag.getCompound(TAG_CACHED));
        if (tag.contains(TAG_PROGRESS)) node.progress = readProgress(tag.getString(TAG_PROGRESS));
        ListTag list = tag.getList(TAG_CHILDREN, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            node.addChild(fromNBT(list.getCompound(i)));
        }
        return node;
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.put(TAG_INGREDIENT, IngredientUtil.toTag(ingredient));
        tag.putInt(TAG_COUNT, count);
        if (recipeId != null) tag.putString(TAG_RECIPE, recipeId.toString());
        if (capabilityId != null) tag.putString(TAG_CAPABILITY, capabilityId.toString());
        if (cachedIngredient != null) tag.put(TAG_CACHED, cachedIngredient.serializeNBT());
        if (progress != Progress.PENDING) tag.putString(TAG_PROGRESS, progress.name());
        if (!children.isEmpty()) {
            ListTag list = new ListTag();
            for (RecipeNode child : children) list.add(child.serializeNBT());
            tag.put(TAG_CHILDREN, list);
        }
        return tag;
    }

    @Nullable
    private static ResourceLocation readId(CompoundTag tag, String key) {
        return tag.contains(key, Tag.TAG_STRING) ? ResourceLocation.tryParse(tag.getString(key)) : null;
    }

    private static Progress readProgress(String name) {
        for (Progress p : Progress.values()) {
            if (p.name().equals(name)) return p;
        }
        // An unknown name is treated as not started.
        return Progress.PENDING;
    }

    /**
     * Deep copy: the children are copied too, with their counts, cached ingredients and progress.
     */
    public RecipeNode copy() {
        RecipeNode node = new RecipeNode();
        node.ingredient = ingredient;
        node.count = count;
        node.recipeId = recipeId;
        node.capabilityId = capabilityId;
        node.cachedIngredient = cachedIngredient;
        node.progress = progress;
        for (RecipeNode child : children) node.addChild(child.copy());
        return node;
    }

    private void addChild(RecipeNode child) {
        child.parent = this;
        children.add(child);
    }

    // ==================== 数量 ====================

    /**
     * Sets this node to make count and sizes the whole subtree for it: each child is matched to one
     * ingredient of this node's recipe (as the capability lists them) and gets the capability's
     * {@link ICookCapability#getIngredientCount} for count. A child that matches no ingredient, or
     * any child when the recipe or capability cannot be found, gets 0.
     */
    public void applyCount(IRecipeLookup lookup, int count) {
        this.count = count;
        if (children.isEmpty()) return;
        ICookCapability capability = getCapability();
        Recipe<?> recipe = getRecipe(lookup);
        if (capability == null || recipe == null) {
            for (RecipeNode child : children) child.cachedIngredient = null;
        } else {
            matchChildren(capability.getRequiredIngredients(recipe));
        }
        for (RecipeNode child : children) {
            child.applyCount(lookup, childCount(child, count, lookup));
        }
    }

    /**
     * How many of child this node needs to make count of itself; 0 without a recipe, capability or
     * matched ingredient.
     */
    private int childCount(RecipeNode child, int count, IRecipeLookup lookup) {
        ICookCapability capability = getCapability();
        Recipe<?> recipe = getRecipe(lookup);
        if (capability == null || recipe == null || child.cachedIngredient == null) return 0;
        return capability.getIngredientCount(recipe, count, child.cachedIngredient, lookup.registries());
    }

    /**
     * Groups the recipe's ingredients into stacks (an ingredient listed twice is one stack of 2),
     * then gives each child one stack: first a stack whose ingredient equals the child's, then one
     * that accepts any item the child makes. Each stack goes to at most one child, in child order.
     */
    private void matchChildren(List<Ingredient> required) {
        List<Ingredient> kinds = new ArrayList<>();
        List<Integer> amounts = new ArrayList<>();
        for (Ingredient ing : required) {
            int index = indexOf(kinds, ing);
            if (index < 0) {
                kinds.add(ing);
                amounts.add(1);
            } else {
                amounts.set(index, amounts.get(index) + 1);
            }
        }
        boolean[] used = new boolean[kinds.size()];
        for (RecipeNode child : children) child.cachedIngredient = null;
        for (int pass = 0; pass < 2; pass++) {
            for (RecipeNode child : children) {
                if (child.cachedIngredient != null) continue;
                for (int i = 0; i < kinds.size(); i++) {
                    if (used[i]) continue;
                    boolean match = pass == 0 ? IngredientUtil.equals(kinds.get(i), child.ingredient)
                            : accepts(kinds.get(i), child.ingredient);
                    if (match) {
                        used[i] = true;
                        child.cachedIngredient = new IngredientStack(kinds.get(i), amounts.get(i));
                        break;
                    }
                }
            }
        }
    }

    private static int indexOf(List<Ingredient> kinds, Ingredient ingredient) {
        for (int i = 0; i < kinds.size(); i++) {
            if (IngredientUtil.equals(kinds.get(i), ingredient)) return i;
        }
        return -1;
    }

    private static boolean accepts(Ingredient slot, Ingredient output) {
        for (ItemStack stack : output.getItems()) {
            if (slot.test(stack)) return true;
        }
        return false;
    }

    /**
     * How many of this node are still needed when the parent makes parentCount, less what the maid
     * already holds. For the root, parentCount is the root's own amount. Zero or less means
     * nothing is needed.
     */
    public int required(WorldContext ctx, int parentCount) {
        int wanted = parent == null ? parentCount : parent.childCount(this, parentCount, ctx.recipes());
        return wanted - ctx.items().held(ingredient);
    }

    /**
     * The amount still to make: count less what the maid holds. Zero or less means done.
     */
    public int calculateCount(WorldContext ctx) {
        return count - ctx.items().held(ingredient);
    }

    /**
     * A node marked DONE stays finished even after its output has been used or stored.
     */
    public boolean isFinished(WorldContext ctx) {
        return progress == Progress.DONE || calculateCount(ctx) <= 0;
    }

    // ==================== 访问 ====================

    public int getCount() {
        return count;
    }

    public Ingredient getIngredient() {
        return ingredient;
    }

    @Nullable
    public IngredientStack getCachedIngredient() {
        return cachedIngredient;
    }

    /**
     * Read-only view in tree order.
     */
    public List<RecipeNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    @Nullable
    public ICookCapability getCapability() {
        return capabilityId == null ? null : CapabilityRegistry.get(capabilityId);
    }

    /**
     * Null when the node has no recipe id, the id is unknown, or the recipe is not of the
     * capability's recipe type.
     */
    @Nullable
    public Recipe<?> getRecipe(IRecipeLookup lookup) {
        if (recipeId == null) return null;
        Recipe<?> recipe = lookup.byKey(recipeId);
        ICookCapability capability = getCapability();
        if (recipe != null && capability != null && recipe.getType() != capability.getRecipeType()) return null;
        return recipe;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    /**
     * Value equality over what the node makes and how: ingredient, count, recipe, capability and
     * children. Progress and the cached ingredient are state and do not count, so a node is still
     * found among its siblings after it starts cooking.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecipeNode other)) return false;
        return count == other.count
                && Objects.equals(recipeId, other.recipeId)
                && Objects.equals(capabilityId, other.capabilityId)
                && IngredientUtil.equals(ingredient, other.ingredient)
                && children.equals(other.children);
    }

    @Override
    public int hashCode() {
        return Objects.hash(count, recipeId, capabilityId, children);
    }
}
