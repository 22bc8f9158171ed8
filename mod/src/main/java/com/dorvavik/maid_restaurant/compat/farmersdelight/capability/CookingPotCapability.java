/*
 * Lets a maid run a Farmers Delight cooking pot. Recipe analysis adds the output container (for
 * example a bowl) as one extra ingredient per output, cached per item in a shared map.
 * getExistedInputs reads back what the pot already holds. Each cookTick takes one step, in fixed
 * order: it empties the output slot into the maid, clears or waits on the meal display slot,
 * stocks the container slot, and finally aligns the six ingredient slots to hold exactly one of
 * each required ingredient. Once they are aligned, ticks only mark the pot changed.
 */
package com.dorvavik.maid_restaurant.compat.farmersdelight.capability;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.dorvavik.maid_restaurant.api.ICookCapability;
import com.dorvavik.maid_restaurant.capability.CapabilityRegistry;
import com.dorvavik.maid_restaurant.capability.CookResult;
import com.dorvavik.maid_restaurant.core.recipe.IngredientStack;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.core.world.LevelRecipeLookup;
import com.dorvavik.maid_restaurant.core.world.WorldContext;
import com.dorvavik.maid_restaurant.utils.IngredientUtil;
import com.dorvavik.maid_restaurant.utils.InvUtil;

import java.util.ArrayList;
import java.util.Arrays;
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
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

import vectorwing.farmersdelight.common.block.entity.CookingPotBlockEntity;
import vectorwing.farmersdelight.common.crafting.CookingPotRecipe;
import vectorwing.farmersdelight.common.registry.ModItems;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

public class CookingPotCapability implements ICookCapability {
    public static final ResourceLocation ID = new ResourceLocation("farmersdelight", "cooking_pot");
    /**
     * Caches one Ingredient per container item, so both recipe methods share the same instance for
     * a given container. The map is keyed by Item alone, so the first stack seen for an item
     * decides its Ingredient.
     */
    private static final Map<Item, Ingredient> CONTAINER_INGREDIENTS = new ConcurrentHashMap<>();

    public static void register() {
        CapabilityRegistry.register(new CookingPotCapability());
    }

    @Override
    public ResourceLocation getID() { return ID; }
    @Override
    public ItemStack getIcon() { return ModItems.COOKING_POT.get().getDefaultInstance(); }
    @Override
    public RecipeType<?> getRecipeType() { return ModRecipeTypes.COOKING.get(); }

    // ==================== 配方分析 ====================

    @Override
    public List<Ingredient> getRequiredIngredients(Recipe<?> recipe) {
        // Recipes with no output container add nothing extra.
        List<Ingredient> ingredients = new ArrayList<>(ICookCapability.super.getRequiredIngredients(recipe));
        ItemStack container = ((CookingPotRecipe) recipe).getOutputContainer();
        if (!container.isEmpty()) {
            ingredients.add(CONTAINER_INGREDIENTS.computeIfAbsent(container.getItem(),
                    c -> Ingredient.of(container.copyWithCount(1))));
        }
        return ingredients;
    }

    @Override
    public int getIngredientCount(Recipe<?> recipe, int outputCount, IngredientStack ingredient,
                                  RegistryAccess registryAccess) {
        ItemStack container = ((CookingPotRecipe) recipe).getOutputContainer();
        if (!container.isEmpty()) {
            Ingredient containerIng = CONTAINER_INGREDIENTS.computeIfAbsent(container.getItem(),
                    c -> Ingredient.of(container.copyWithCount(1)));
            // One container is needed per output: for an outputCount of 4 bowl meals the bowl
            // count is 4.
            if (IngredientUtil.equals(ingredient.getIngredient(), containerIng)) return outputCount;
        }
        return ICookCapability.super.getIngredientCount(recipe, outputCount, ingredient, registryAccess);
    }

    // ==================== 世界状态 ====================

    @Override
    public List<ItemStack> getExistedInputs(ServerLevel level, BlockPos pos, RecipeNode node) {
        List<ItemStack> inputs = new ArrayList<>();
        // Copies are returned so callers cannot change the pot's inventory through them. A
        // position without a pot yields an empty list.
        if (level.getBlockEntity(pos) instanceof CookingPotBlockEntity pot) {
            ItemStackHandler inv = pot.getInventory();
            // 槽位 0-5 为配料，7 为容器
            for (int i = 0; i < 6; i++) {
                ItemStack stack = inv.getStackInSlot(i);
                if (!stack.isEmpty()) inputs.add(stack.copy());
            }
            ItemStack container = inv.getStackInSlot(CookingPotBlockEntity.CONTAINER_SLOT);
            if (!container.isEmpty()) inputs.add(container.copy());
        }
        return inputs;
    }

    @Override
    public boolean isValidWorkBlock(ServerLevel level, BlockPos pos) {
        // Only a heated cooking pot counts as a work block.
        return level.getBlockEntity(pos) instanceof CookingPotBlockEntity pot && pot.isHeated();
    }

    // ==================== 烹饪核心 ====================

    @Override
    public CookResult cookTick(ServerLevel level, EntityMaid maid, BlockPos pos, RecipeNode node) {
        if (!(level.getBlockEntity(pos) instanceof CookingPotBlockEntity pot)) return CookResult.INTERRUPTED;
        CookingPotRecipe recipe = (CookingPotRecipe) node.getRecipe(LevelRecipeLookup.of(level));
        if (recipe == null) return CookResult.INTERRUPTED;
        // count is how many items the node still needs. A count of zero or less means the work is
        // already done.
        int count = node.calculateCount(WorldContext.of(maid, level));
        if (count <= 0) return CookResult.DONE;

        IItemHandler maidInv = maid.getAvailableInv(false);
        ItemStackHandler inv = pot.getInventory();

        // 步骤 1：出料（槽位 8）
        ItemStack result = inv.getStackInSlot(CookingPotBlockEntity.OUTPUT_SLOT);
        if (!result.isEmpty()) {
            ItemStack toInsert = result.copy();
            // The output is moved into the maid's inventory, and whatever does not fit is written
            // back to the output slot. If nothing fits, the tick is interrupted.
            ItemStack rest = ItemHandlerHelper.insertItemStacked(maidInv, toInsert, false);
            int inserted = toInsert.getCount() - rest.getCount();
            if (inserted <= 0) return CookResult.INTERRUPTED;
            inv.setStackInSlot(CookingPotBlockEntity.OUTPUT_SLOT, rest);
            pot.setChanged();
            maid.swing(InteractionHand.MAIN_HAND);
            // Only output that matches the node's target counts toward it. For example, with count
            // 5, taking 3 matching meals leaves 2, while taking 6 returns DONE.
            if (node.getIngredient().test(result)) {
                count -= inserted;
                if (count <= 0) return CookResult.DONE;
            }
        }

        // 步骤 2：容器
        ItemStack container = recipe.getOutputContainer();
        ItemStack pending = inv.getStackInSlot(CookingPotBlockEntity.MEAL_DISPLAY_SLOT);

        // 成品槽已有餐点：不匹配则取出，否则只补一个容器
        if (!pending.isEmpty()) {
            // A meal that is not the target is given to the maid. A matching meal gets a single
            // container, and the tick returns without touching the ingredient slots, so no new
            // batch is loaded while a meal is waiting.
            if (!node.getIngredient().test(pending)) {
                InvUtil.getItemToMaid(maid, inv.extractItem(CookingPotBlockEntity.MEAL_DISPLAY_SLOT, pending.getCount(), false));
                pot.setChanged();
                maid.swing(InteractionHand.MAIN_HAND);
                return CookResult.PROGRESS;
            }
            if (!container.isEmpty() && !ensureContainer(maid, maidInv, inv, container, 1))
                return CookResult.INTERRUPTED;
            return CookResult.PROGRESS;
        }

        // 锅未加热：中断
        if (!pot.isHeated()) return CookResult.INTERRUPTED;

        // The heat check comes after the pending meal is handled, so a cold pot can still be
        // emptied. Containers are then stocked for the full remaining count.
        if (!container.isEmpty()) {
            if (!ensureContainer(maid, maidInv, inv, container, count)) return CookResult.INTERRUPTED;
        }

        // 步骤 3：配料对齐
        List<Ingredient> required = recipe.getIngredients().stream()
                .filter(i -> !i.isEmpty()).toList();
        // Empty ingredients are dropped. A recipe with nothing left, or with more than the six
        // ingredient slots can hold, cannot be loaded.
        if (required.isEmpty() || required.size() > 6)
            return CookResult.INTERRUPTED;

        // satisfied[i] records whether required ingredient i already sits in some slot.
        boolean[] satisfied = new boolean[required.size()];
        int existingCount = 0;
        boolean hasWrongItem = false;

        // 遍历槽位：对齐 + 清理多余 + 检测错误
        for (int slot = 0; slot < 6; slot++) {
            ItemStack stack = inv.getStackInSlot(slot);
            if (stack.isEmpty()) continue;
            existingCount++;

            boolean matched = false;
            // Matching is greedy first-fit: each slot stack claims the first unsatisfied
            // ingredient it passes, so two slots can never claim the same ingredient.
            for (int i = 0; i < required.size(); i++) {
                if (satisfied[i]) continue;
                if (required.get(i).test(stack)) {
                    satisfied[i] = true; matched = true; break;
                }
            }
            if (!matched) {
                hasWrongItem = true;
            } else if (stack.getCount() > 1) {
                // Anything beyond one item in a matched slot goes back to the maid, so each batch
                // uses exactly one of each ingredient. This happens even if a wrong item turns up
                // later.
                InvUtil.getItemToMaid(maid, inv.extractItem(slot, stack.getCount() - 1, false));
            }
        }

        // 检查是否全部配齐
        boolean allSatisfied = existingCount == required.size() && !hasWrongItem;

        // Every matched slot marks a distinct ingredient, so equal counts with no wrong item mean
        // all are present. For example, required rice and carrot with slots holding rice and
        // carrot gives 2 == 2.
        if (allSatisfied) {
            pot.setChanged();
            return CookResult.PROGRESS;
        }

        // 出现错误物品：全部清空，重新对齐
        if (hasWrongItem) {
            // Any wrong item empties all six slots into the maid, and every ingredient is loaded
            // again from scratch.
            for (int slot = 0; slot < 6; slot++) {
                ItemStack s = inv.getStackInSlot(slot);
                if (!s.isEmpty()) InvUtil.getItemToMaid(maid, inv.extractItem(slot, s.getCount(), false));
            }
            Arrays.fill(satisfied, false);
        }

        // 补充缺失的配料
        int fillSlot = 0;
        // fillSlot only moves forward, past occupied slots. For example, with rice in slot 0 and
        // carrot missing, the carrot goes into slot 1.
        for (int i = 0; i < required.size(); i++) {
            if (satisfied[i]) continue;
            // 找下一个空槽
            while (fillSlot < 6 &&
                    !inv.getStackInSlot(fillSlot).isEmpty()) fillSlot++;
            if (fillSlot >= 6) return CookResult.INTERRUPTED;

            List<ItemStack> taken = InvUtil.extractFull(maidInv, 1, required.get(i), false);
            // If the maid lacks an ingredient, the slots already aligned are saved before
            // interrupting.
            if (taken.isEmpty()) {
                pot.setChanged(); // 保存已对齐的槽位
                return CookResult.INTERRUPTED;
            }
            inv.setStackInSlot(fillSlot, taken.get(0).copyWithCount(1));
            fillSlot++;
        }
        pot.setChanged();
        maid.swing(InteractionHand.MAIN_HAND);
        return CookResult.PROGRESS;
    }

    // ==================== 容器管理 ====================

    private static boolean ensureContainer(EntityMaid maid, IItemHandler maidInv, ItemStackHandler inv,
                                           ItemStack containerStack, int targetCount) {
        // A container of the wrong item is returned to the maid first, so the slot can take the
        // recipe's container.
        ItemStack existing = inv.getStackInSlot(CookingPotBlockEntity.CONTAINER_SLOT);
        if (!existing.isEmpty() && !ItemStack.isSameItem(existing, containerStack)) {
            InvUtil.getItemToMaid(maid, inv.extractItem(CookingPotBlockEntity.CONTAINER_SLOT, existing.getCount(), false));
            existing = ItemStack.EMPTY;
        }

        // Containers already in the slot count toward targetCount. For example, with 3 bowls in
        // the slot a targetCount of 10 takes 7; with 60 and a stack limit of 64, free is 4, so a
        // targetCount of 70 takes only 4.
        int free = containerStack.getMaxStackSize() - existing.getCount();
        if (free > 0) {
            int needed = Math.min(targetCount - existing.getCount(), free);
            List<ItemStack> taken = InvUtil.extractPartial(maidInv, needed,
                    Ingredient.of(containerStack.copyWithCount(1)), false);
            // Any part of a stack the slot rejects goes back to the maid.
            for (ItemStack t : taken) {
                ItemStack remaining = inv.insertItem(CookingPotBlockEntity.CONTAINER_SLOT, t, false);
                if (!remaining.isEmpty()) InvUtil.getItemToMaid(maid, remaining);
            }
        }
        // Success means the slot holds at least one container, even if fewer than targetCount. For
        // example, asking for 5 bowls with only 2 available leaves 2 in the slot and returns true.
        return !inv.getStackInSlot(CookingPotBlockEntity.CONTAINER_SLOT).isEmpty();
    }

    @Override
    public int getTickInterval() { return 20; }
}
