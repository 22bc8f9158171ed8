/*
 * Lets a maid sift with a flour sieve held in her main hand, one item per tick and with no work
 * block of her own. The sieve is added to each recipe's required inputs with a fixed count of 1,
 * because it is only damaged, never used up. The block above the maid stands in as the work block,
 * and it is always accepted. Each cookTick makes sure the sieve is in hand, uses one of the
 * recipe's first ingredient, gives the maid the result, damages the sieve and returns DONE once
 * the node reports it is finished.
 */
package com.dorvavik.maid_restaurant.compat.bakeries.capability;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.google.common.base.Suppliers;
import com.dorvavik.maid_restaurant.api.ICookCapability;
import com.dorvavik.maid_restaurant.capability.CapabilityRegistry;
import com.dorvavik.maid_restaurant.capability.CookResult;
import com.dorvavik.maid_restaurant.core.recipe.IngredientStack;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.core.world.LevelRecipeLookup;
import com.dorvavik.maid_restaurant.core.world.WorldContext;
import com.dorvavik.maid_restaurant.data.zone.AbstractZone;
import com.dorvavik.maid_restaurant.utils.IngredientUtil;
import com.dorvavik.maid_restaurant.utils.InvUtil;
import com.renyigesai.bakeries.init.BakeriesItems;
import com.renyigesai.bakeries.recipe.flour_sieve.FlourSieveRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

public class FlourSieveCapability implements ICookCapability {
    public static final ResourceLocation ID = new ResourceLocation("bakeries", "flour_sieve");
    /**
     * Guava's memoize builds the Ingredient on the first get() and returns that same instance on
     * every later call.
     */
    private static final Supplier<Ingredient> FLOUR_SIEVE =
            Suppliers.memoize(() -> Ingredient.of(BakeriesItems.FLOUR_SIEVE.get()));

    public static void register() {
        CapabilityRegistry.register(new FlourSieveCapability());
    }

    @Override
    public ResourceLocation getID() { return ID; }
    @Override
    public ItemStack getIcon() { return BakeriesItems.FLOUR_SIEVE.get().getDefaultInstance(); }
    @Override
    public RecipeType<?> getRecipeType() { return FlourSieveRecipe.Type.INSTANCE; }

    /**
     * Appends the sieve to the base ingredient list so that planning also asks the maid to have a
     * sieve.
     */
    @Override
    public List<Ingredient> getRequiredIngredients(Recipe<?> recipe) {
        List<Ingredient> ingredients = new ArrayList<>(ICookCapability.super.getRequiredIngredients(recipe));
        ingredients.add(FLOUR_SIEVE.get());
        return ingredients;
    }

    /**
     * The sieve costs 1 whatever outputCount is, because cookTick only damages it. Every other
     * ingredient falls through to the default per-output count.
     */
    @Override
    public int getIngredientCount(Recipe<?> recipe, int outputCount, IngredientStack ingredient,
                                  RegistryAccess registryAccess) {
        if (IngredientUtil.equals(FLOUR_SIEVE.get(), ingredient.getIngredient())) return 1;
        return ICookCapability.super.getIngredientCount(recipe, outputCount, ingredient, registryAccess);
    }

    /**
     * Sifting keeps no inputs in the world, so there is never anything already loaded to count.
     */
    @Override
    public List<ItemStack> getExistedInputs(ServerLevel level, BlockPos pos, RecipeNode node) {
        return List.of();
    }

    /**
     * No search is done and the zone is ignored: the block above the maid's own position is the
     * work position, and isValidWorkBlock accepts it unconditionally.
     */
    @Override
    public @Nullable BlockPos searchWorkBlock(ServerLevel level, AbstractZone zone, EntityMaid maid) {
        return maid.blockPosition().above();
    }

    @Override
    public boolean isValidWorkBlock(ServerLevel level, BlockPos pos) { return true; }

    @Override
    public CookResult cookTick(ServerLevel level, EntityMaid maid, BlockPos pos, RecipeNode node) {
        IItemHandler maidInv = maid.getAvailableInv(false);
        // If the sieve is not already in the main hand, it is swapped in from the maid's
        // inventory. The tick is interrupted when she has none.
        if (!maid.getMainHandItem().is(BakeriesItems.FLOUR_SIEVE.get())) {
            int index = InvUtil.findSlot(maidInv, FLOUR_SIEVE.get());
            if (index == -1) return CookResult.INTERRUPTED;
            InvUtil.exchangeToHand(maid, InteractionHand.MAIN_HAND, index);
        }
        // From here on, any return other than PROGRESS leaves the maid not using the item. Only
        // the PROGRESS path restarts it, on the last lines.
        maid.stopUsingItem();
        FlourSieveRecipe recipe = (FlourSieveRecipe) node.getRecipe(LevelRecipeLookup.of(level));
        if (recipe == null) return CookResult.INTERRUPTED;
        WorldContext ctx = WorldContext.of(maid, level);
        if (node.isFinished(ctx)) return CookResult.DONE;
        List<Ingredient> input = recipe.getIngredients();
        // Only the first ingredient is consumed; any further recipe ingredients are never taken.
        // An empty list or an empty first ingredient interrupts.
        if (input.isEmpty() || input.get(0).isEmpty()) return CookResult.INTERRUPTED;
        if (InvUtil.extractFull(maidInv, 1, input.get(0), false).isEmpty()) return CookResult.INTERRUPTED;
        ItemStack result = recipe.getResultItem(level.registryAccess());
        // A copy is handed over so that the recipe's own result stack is never given to the
        // inventory.
        InvUtil.getItemToMaid(maid, result.copy());
        ItemStack sieve = maid.getMainHandItem();
        // Each sift costs one durability point. The callback broadcasts the break event for the
        // main hand if the sieve breaks.
        sieve.hurtAndBreak(1, maid, entity -> entity.broadcastBreakEvent(InteractionHand.MAIN_HAND));
        // The check runs again after producing output, so the tick that completes the target
        // returns DONE at once.
        if (node.isFinished(ctx)) return CookResult.DONE;
        maid.startUsingItem(InteractionHand.MAIN_HAND);
        return CookResult.PROGRESS;
    }

    @Override
    public int getTickInterval() { return 16; }
}
