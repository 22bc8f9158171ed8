// Stand-in of Minecraft 1.20.1 ShapelessRecipeBuilder: only what the mod and the host call.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class ShapelessRecipeBuilder extends CraftingRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<Ingredient> ingredients = new ArrayList<>();
    private final Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();

    public ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category; this.result = result.asItem(); this.count = count;
    }

    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result) { return shapeless(category, result, 1); }
    public static ShapelessRecipeBuilder m_245498_(RecipeCategory category, ItemLike result) { return shapeless(category, result); } // shapeless
    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result, int count) { return new ShapelessRecipeBuilder(category, result, count); }
    public static ShapelessRecipeBuilder m_246517_(RecipeCategory category, ItemLike result, int count) { return shapeless(category, result, count); } // shapeless

    public ShapelessRecipeBuilder requires(ItemLike item) { return requires(item, 1); }
    public ShapelessRecipeBuilder m_126209_(ItemLike item) { return requires(item); } // requires

    public ShapelessRecipeBuilder requires(ItemLike item, int n) { for (int i = 0; i < n; i++) requires(Ingredient.of(item)); return this; }
    public ShapelessRecipeBuilder m_126211_(ItemLike item, int n) { return requires(item, n); } // requires

    public ShapelessRecipeBuilder requires(Ingredient ingredient) { return requires(ingredient, 1); }
    public ShapelessRecipeBuilder requires(Ingredient ingredient, int n) { for (int i = 0; i < n; i++) ingredients.add(ingredient); return this; }

    @Override public ShapelessRecipeBuilder unlockedBy(String name, CriterionTriggerInstance trigger) { criteria.put(name, trigger); return this; }
    @Override public ShapelessRecipeBuilder m_126132_(String name, CriterionTriggerInstance trigger) { return unlockedBy(name, trigger); } // unlockedBy

    @Override public Item getResult() { return result; }

    /**
     * As in the game only the criteria are checked, but no advancement is built from them.
     */
    @Override public void save(Consumer<FinishedRecipe> out, ResourceLocation id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        CraftingBookCategory book = determineBookCategory(category);
        List<Ingredient> ings = List.copyOf(ingredients);
        out.accept(new FinishedRecipe() {
            @Override public void serializeRecipeData(JsonObject json) {
                json.addProperty("category", book.getSerializedName());
                JsonArray arr = new JsonArray();
                ings.forEach(i -> arr.add(i.toJson()));
                json.add("ingredients", arr);
                JsonObject r = new JsonObject();
                r.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(result)));
                if (count > 1) r.addProperty("count", count);
                json.add("result", r);
            }
            @Override public ResourceLocation getId() { return id; }
            @Override public RecipeSerializer<?> getType() { return RecipeSerializer.SHAPELESS_RECIPE; }
        });
    }
}
