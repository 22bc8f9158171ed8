// Stand-in of Minecraft 1.20.1 RecipeBuilder: only what the mod and the host call.
package net.minecraft.data.recipes;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.function.Consumer;

public interface RecipeBuilder {
    RecipeBuilder unlockedBy(String name, CriterionTriggerInstance trigger);
    default RecipeBuilder m_126132_(String name, CriterionTriggerInstance trigger) { return unlockedBy(name, trigger); } // unlockedBy

    Item getResult();

    void save(Consumer<FinishedRecipe> out, ResourceLocation id);
    default void m_126140_(Consumer<FinishedRecipe> out, ResourceLocation id) { save(out, id); } // save

    /** The id is the result item's id. */
    default void save(Consumer<FinishedRecipe> out) { save(out, getDefaultRecipeId(getResult())); }
    default void m_176498_(Consumer<FinishedRecipe> out) { save(out); } // save

    static ResourceLocation getDefaultRecipeId(ItemLike item) { return ForgeRegistries.ITEMS.getKey(item.asItem()); }
}
