package com.dorvavik.maid_restaurant.api;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.dorvavik.maid_restaurant.capability.CookResult;
import com.dorvavik.maid_restaurant.core.recipe.IngredientStack;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.data.zone.AbstractZone;
import com.dorvavik.maid_restaurant.utils.BlockUsageUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

import org.jetbrains.annotations.Nullable;

/**
 * 一种烹饪设施（厨具）：配方分析、找工作方块、按间隔执行一步烹饪。
 * Implementations are registered with {@link com.dorvavik.maid_restaurant.capability.CapabilityRegistry}.
 */
public interface ICookCapability {

    /**
     * Also the key a recipe tree node stores under "capability".
     */
    ResourceLocation getID();

    ItemStack getIcon();

    /**
     * The recipe type this capability cooks. A node's recipe of any other type is not used.
     */
    RecipeType<?> getRecipeType();

    // ==================== 配方分析 ====================

    /**
     * The recipe's non-empty ingredients, one entry per slot, so an ingredient used twice is listed
     * twice.
     */
    default List<Ingredient> getRequiredIngredients(Recipe<?> recipe) {
        return recipe.getIngredients().stream().filter(i -> !i.isEmpty()).toList();
    }

    /**
     * How many of the ingredient are needed to make outputCount of the recipe's result: whole crafts
     * times the amount one craft uses. For example, 5 outputs of a recipe yielding 2 take 3 crafts,
     * so an ingredient used twice per craft needs 6.
     */
    default int getIngredientCount(Recipe<?> recipe, int outputCount, IngredientStack ingredient,
                                   RegistryAccess registryAccess) {
        if (outputCount <= 0) return 0;
        int perCraft = Math.max(1, recipe.getResultItem(registryAccess).getCount());
        int crafts = (outputCount + perCraft - 1) / perCraft;
        return crafts * ingredient.getCount();
    }

    // ==================== 世界状态 ====================

    /**
     * Items already placed in the work block that count towards the node's inputs.
     */
    List<ItemStack> getExistedInputs(ServerLevel level, BlockPos pos, RecipeNode node);

    /**
     * The valid work block in the zone nearest to the maid, skipping blocks another maid is using;
     * null when there is none.
     */
    @Nullable
    default BlockPos searchWorkBlock(ServerLevel level, AbstractZone zone, EntityMaid maid) {
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos pos : zone) {
            if (BlockUsageUtil.isUsed(level, pos) && !BlockUsageUtil.isUsing(level, pos, maid.getUUID())) continue;
            if (!isValidWorkBlock(level, pos)) continue;
            double dist = pos.distSqr(maid.blockPosition());
            if (dist < bestDist) {
                best = pos.immutable();
                bestDist = dist;
            }
        }
        return best;
    }

    boolean isValidWorkBlock(ServerLevel level, BlockPos pos);

    // ==================== 烹饪核心 ====================

    /**
     * One cooking step for the node at the work block.
     */
    CookResult cookTick(ServerLevel level, EntityMaid maid, BlockPos pos, RecipeNode node);

    /**
     * Ticks between two cookTick calls.
     */
    int getTickInterval();
}
