/*
 * Runs a maid's cooking at a Farmer's Delight cooking pot: it names the recipe type and icon, adds
 * the recipe's dish container to the required inputs, and moves items between the maid and the pot
 * on each cookTick call. CONTAINER_INGREDIENTS is shared state that getRequiredIngredients fills
 * and getIngredientCount only reads, so a container is counted per run only after the former has
 * seen that container item. Each cookTick works in a fixed order: it empties the output slot,
 * handles the meal display slot, requires heat, stocks the container slot, then loads ingredient
 * slots 0..5 with one item per recipe entry. It returns DONE only once the node's remaining count
 * reaches zero.
 */
package com.dorvavik.maid_restaurant.compat.farmersdelight.capability;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.dorvavik.maid_restaurant.api.ICookCapability;
import com.dorvavik.maid_restaurant.capability.CapabilityRegistry;
import com.dorvavik.maid_restaurant.capability.CookResult;
import com.dorvavik.maid_restaurant.core.recipe.IngredientStack;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.core.world.LevelRecipeLookup;
import com.dorvavik.maid_restaurant.core.world.MaidWorldView;
import com.dorvavik.maid_restaurant.core.world.WorldContext;
import com.dorvavik.maid_restaurant.utils.IngredientUtil;
import com.dorvavik.maid_restaurant.utils.InvUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

import vectorwing.farmersdelight.common.block.entity.CookingPotBlockEntity;
import vectorwing.farmersdelight.common.crafting.CookingPotRecipe;
import vectorwing.farmersdelight.common.registry.ModItems;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

/**
 * 烹饪锅配方胶囊
 * 工作区判定 isHeated；按配方需求逐槽补齐食材、清走旧产物，菜肴容器放 slot7
 */
public class CookingPotCapability implements ICookCapability {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("farmersdelight", "cooking_pot");

    // 容器 → 单个容器物品的 Ingredient，缓存复用避免每刻分配
    private static final Map<Item, Ingredient> CONTAINER_INGREDIENTS = new ConcurrentHashMap<>();

    public static void register() {
        CapabilityRegistry.register(new CookingPotCapability());
    }

    @Override
    public ResourceLocation getID() {
        return ID;
    }

    @Override
    public ItemStack getIcon() {
        return ModItems.COOKING_POT.get().getDefaultInstance();
    }

    @Override
    public RecipeType<?> getRecipeType() {
        return ModRecipeTypes.COOKING.get();
    }

    @Override
    public List<Ingredient> getRequiredIngredients(Recipe<?> recipe) {
        // Starts from the interface's default list and appends a one-item ingredient for the dish
        // container. The cache is keyed by item alone, so the ingredient is built from the first
        // container stack seen for that item and reused after that.
        var list = new ArrayList<>(ICookCapability.super.getRequiredIngredients(recipe));
        var container = ((CookingPotRecipe) recipe).getOutputContainer();
        if (!container.isEmpty()) {
            list.add(CONTAINER_INGREDIENTS.computeIfAbsent(container.getItem(),
                    i -> Ingredient.of(container.copyWithCount(1))));
        }
        return list;
    }

    @Override
    public int getIngredientCount(Recipe<?> recipe, int recipeCount, IngredientStack ingredient, RegistryAccess access) {
        var container = ((CookingPotRecipe) recipe).getOutputContainer();
        if (!container.isEmpty()) {
            var containerIngredient = CONTAINER_INGREDIENTS.get(container.getItem());
            // One container is needed per recipe run, so a recipeCount of 4 asks for 4 containers.
            // Every other ingredient, and any container not yet cached, falls through to the
            // default count.
            if (containerIngredient != null && IngredientUtil.equals(ingredient.getIngredient(), containerIngredient)) {
                return recipeCount;
            }
        }
        return ICookCapability.super.getIngredientCount(recipe, recipeCount, ingredient, access);
    }

    @Override
    public List<ItemStack> getExistedInputs(ServerLevel level, BlockPos pos, RecipeNode node) {
        // Reports copies of the six ingredient slots and the container slot, so changing the
        // result does not touch the pot. The output and meal display slots are not reported.
        var result = new ArrayList<ItemStack>();
        var be = level.getBlockEntity(pos);
        if (be instanceof CookingPotBlockEntity pot) {
            var inv = pot.getInventory();
            for (int i = 0; i < 6; i++) {
                var stack = inv.getStackInSlot(i);
                if (!stack.isEmpty()) result.add(stack.copy());
            }
            var container = inv.getStackInSlot(CookingPotBlockEntity.CONTAINER_SLOT);
            if (!container.isEmpty()) result.add(container.copy());
        }
        return result;
    }

    @Override
    public boolean isValidWorkBlock(ServerLevel level, BlockPos pos) {
        // An unheated pot is not a valid work block, even when it holds ingredients.
        return level.getBlockEntity(pos) instanceof CookingPotBlockEntity pot && pot.isHeated();
    }

    @Override
    public CookResult cookTick(ServerLevel level, EntityMaid maid, BlockPos pos, RecipeNode node) {
        if (!(level.getBlockEntity(pos) instanceof CookingPotBlockEntity pot)) return CookResult.INTERRUPTED;
        var recipe = (CookingPotRecipe) node.getRecipe(LevelRecipeLookup.of(level));
        if (recipe == null) return CookResult.INTERRUPTED;

        // The quota is the count still needed, as seen from the maid's inventory. Zero or less
        // ends the task before the pot is touched.
        int quota = node.calculateCount(new WorldContext(MaidWorldView.of(maid), LevelRecipeLookup.of(level)));
        if (quota <= 0) return CookResult.DONE;

        var inv = maid.getAvailableInv(false);
        var potInv = pot.getInventory();

        // 1. 清走成品槽，是当前需要的产物时计入数量
        var resultStack = potInv.getStackInSlot(CookingPotBlockEntity.OUTPUT_SLOT);
        if (!resultStack.isEmpty()) {
            var toInsert = resultStack.copy();
            // Inserts for real into the maid's inventory. Any part that does not fit is written
            // back to the output slot on the next lines.
            var remainder = ItemHandlerHelper.insertItemStacked(inv, toInsert, false);
            int moved = toInsert.getCount() - remainder.getCount();
            // The maid could take nothing, so the full output slot blocks any further work.
            if (moved <= 0) return CookResult.INTERRUPTED;
            potInv.setStackInSlot(CookingPotBlockEntity.OUTPUT_SLOT, remainder);
            pot.setChanged();
            maid.swing(InteractionHand.MAIN_HAND);
            // Only output that matches the node's target lowers the quota. For example, a quota of
            // 3 with 2 matching items moved leaves 1, and the tick goes on to the next steps.
            if (node.getIngredient().test(resultStack) && (quota -= moved) <= 0) {
                return CookResult.DONE;
            }
        }

        var container = recipe.getOutputContainer();

        // 2. 菜肴槽(6)非空：不是当前产物则收走，否则保证容器槽有容器
        var dish = potInv.getStackInSlot(CookingPotBlockEntity.MEAL_DISPLAY_SLOT);
        if (!dish.isEmpty()) {
            if (!node.getIngredient().test(dish)) {
                // A different dish is handed to the maid, and the call returns PROGRESS so the
                // next call starts with a clear display slot.
                InvUtil.getItemToMaid(maid, potInv.extractItem(CookingPotBlockEntity.MEAL_DISPLAY_SLOT, dish.getCount(), false));
                pot.setChanged();
                maid.swing(InteractionHand.MAIN_HAND);
                return CookResult.PROGRESS;
            }
            // The quota passed here is 1, so a matching dish needs only one container present to
            // keep progressing.
            if (!container.isEmpty() && !ensureContainer(maid, inv, potInv, container, 1)) {
                return CookResult.INTERRUPTED;
            }
            return CookResult.PROGRESS;
        }

        // 3. 非加热不放食材
        if (!pot.isHeated()) return CookResult.INTERRUPTED;

        // 4. 容器槽保持有效容器
        if (!container.isEmpty() && !ensureContainer(maid, inv, potInv, container, quota)) {
            return CookResult.INTERRUPTED;
        }

        // 5. 按需补齐剩余食材槽：每槽需对应一个食材条目，保留已匹配的
        var ingredientsList = recipe.getIngredients().stream().filter(i -> !i.isEmpty()).toList();
        // 配方食材必须放入 0..5，超过则无法满足
        if (ingredientsList.isEmpty() || ingredientsList.size() > 6) return CookResult.INTERRUPTED;
        // Greedy first-fit matching: each occupied slot claims the first recipe entry it satisfies
        // that no earlier slot has claimed.
        boolean[] matched = new boolean[ingredientsList.size()];
        int occupied = 0;
        boolean fullMatch = true;
        for (int s = 0; s < 6; s++) {
            var st = potInv.getStackInSlot(s);
            if (st.isEmpty()) continue;
            occupied++;
            boolean used = false;
            for (int i = 0; i < ingredientsList.size(); i++) {
                if (matched[i]) continue;
                if (ingredientsList.get(i).test(st)) {
                    matched[i] = true;
                    used = true;
                    break;
                }
            }
            if (!used) {
                fullMatch = false;
            } else if (st.getCount() > 1) {
                // 缩减为一份
                InvUtil.getItemToMaid(maid, potInv.extractItem(s, st.getCount() - 1, false));
            }
        }
        // Every slot matched a distinct entry and every entry has a slot, so the pot is fully
        // loaded and nothing more is added.
        if (fullMatch && occupied == ingredientsList.size()) {
            pot.setChanged();
            return CookResult.PROGRESS;
        }
        // 不匹配则清空食材槽
        if (!fullMatch) {
            // A stray item makes the current layout unusable, so all six slots go back to the
            // maid.
            for (int s = 0; s < 6; s++) {
                var st = potInv.getStackInSlot(s);
                if (!st.isEmpty()) {
                    InvUtil.getItemToMaid(maid, potInv.extractItem(s, st.getCount(), false));
                }
            }
            // After the slots are cleared, every entry has to be placed again.
            matched = new boolean[ingredientsList.size()];
        }

        // Fills only unmatched entries, each into the next empty slot. For example, with entries A
        // and B and a single A already in slot 0, only B is placed, in slot 1, and the next call
        // finds a full match.
        int slot = 0;
        for (int i = 0; i < ingredientsList.size(); i++) {
            if (matched[i]) continue;
            while (slot < 6 && !potInv.getStackInSlot(slot).isEmpty()) slot++;
            // Every slot is taken, leaving no room for this entry.
            if (slot >= 6) return CookResult.INTERRUPTED;
            // Takes one matching item from the maid's inventory. setChanged still runs on failure
            // because trims or clears earlier in this call may already have changed the pot.
            var extracted = InvUtil.extractFull(inv, 1, ingredientsList.get(i), false);
            if (extracted.isEmpty()) {
                pot.setChanged();
                return CookResult.INTERRUPTED;
            }
            // 每槽只放 1 份
            potInv.setStackInSlot(slot, extracted.getFirst().copyWithCount(1));
            slot++;
        }
        pot.setChanged();
        maid.swing(InteractionHand.MAIN_HAND);
        return CookResult.PROGRESS;
    }

    /**
     * 确保容器槽(7)持有配方所需的种类的容器，并补充数量
     */
    private static boolean ensureContainer(EntityMaid maid, IItemHandler inv,
                                           ItemStackHandler potInv,
                                           ItemStack container, int quota) {
        // A container of the wrong item is handed back to the maid before the slot is topped up.
        var cur = potInv.getStackInSlot(CookingPotBlockEntity.CONTAINER_SLOT);
        if (!cur.isEmpty() && !ItemStack.isSameItem(cur, container)) {
            InvUtil.getItemToMaid(maid, potInv.extractItem(CookingPotBlockEntity.CONTAINER_SLOT, cur.getCount(), false));
            cur = ItemStack.EMPTY;
        }
        // Containers present count toward the quota, and space is measured against the
        // container's own stack limit. For example, a limit of 16 with 10 present and a quota of
        // 13 takes 3; a quota of 20 takes 6.
        int free = container.getMaxStackSize() - cur.getCount();
        if (free > 0) {
            int target = Math.min(quota - cur.getCount(), free);
            // The maid may hold fewer than the target. Each returned stack is inserted, and
            // whatever the slot rejects goes back to the maid.
            var extracted = InvUtil.extractPartial(inv, target, Ingredient.of(container.copyWithCount(1)), false);
            for (var e : extracted) {
                var remainder = potInv.insertItem(CookingPotBlockEntity.CONTAINER_SLOT, e, false);
                if (!remainder.isEmpty()) {
                    InvUtil.getItemToMaid(maid, remainder);
                }
            }
        }
        // Success means only that some container is present, even if fewer than the quota.
        return !potInv.getStackInSlot(CookingPotBlockEntity.CONTAINER_SLOT).isEmpty();
    }

    @Override
    public int getTickInterval() {
        // Always returns 20 as the interval this capability reports to its caller.
        return 20;
    }
}
