// Stand-in of Minecraft 1.20.1 RecipeProvider: only what the mod and the host call.
// run() writes each saved recipe to data/<ns>/recipes/<path>.json (advancements are not written).
package net.minecraft.data.recipes;

import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public abstract class RecipeProvider implements DataProvider {
    protected final PackOutput.PathProvider recipePathProvider;

    public RecipeProvider(PackOutput output) { this.recipePathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipes"); }

    @Override public CompletableFuture<?> run(CachedOutput output) {
        Set<ResourceLocation> ids = new HashSet<>();
        m_245200_(recipe -> {
            if (!ids.add(recipe.getId())) throw new IllegalStateException("Duplicate recipe " + recipe.getId());
            DataProvider.saveStable(output, recipe.serializeRecipe(), recipePathProvider.json(recipe.getId()));
        });
        return CompletableFuture.completedFuture(null);
    }

    protected void m_245200_(Consumer<FinishedRecipe> out) { buildRecipes(out); } // buildRecipes
    /**
     * Empty in this stub, so a subclass that does not override it saves no recipes; in the game
     * this method is abstract.
     */
    protected void buildRecipes(Consumer<FinishedRecipe> out) {}

    protected static InventoryChangeTrigger.TriggerInstance has(ItemLike item) { return InventoryChangeTrigger.TriggerInstance.hasItems(item); }
    protected static InventoryChangeTrigger.TriggerInstance m_125977_(ItemLike item) { return has(item); } // has
}
