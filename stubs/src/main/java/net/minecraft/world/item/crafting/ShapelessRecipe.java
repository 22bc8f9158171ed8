// Stand-in of Minecraft 1.20.1 ShapelessRecipe: only what the mod and the host call.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    final String group;
    final CraftingBookCategory category;
    final ItemStack result;
    final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(ResourceLocation id, String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override public ResourceLocation getId() { return id; }
    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPELESS_RECIPE; }
    @Override public String getGroup() { return group; }
    @Override public CraftingBookCategory category() { return category; }
    @Override public ItemStack getResultItem(RegistryAccess access) { return result; }
    @Override public NonNullList<Ingredient> getIngredients() { return ingredients; }

    /** Every non-empty stack must be taken by a distinct ingredient, and every ingredient used. */
    @Override public boolean matches(CraftingContainer inv, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < inv.getContainerSize(); i++) if (!inv.getItem(i).isEmpty()) stacks.add(inv.getItem(i));
        return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[ingredients.size()]);
    }

    /**
     * This stub pairs stacks with ingredients by depth-first backtracking, where the game counts
     * stacks with StackedContents or, for complex ingredients, with Forge's RecipeMatcher. Which
     * grids match comes out the same. For example, with ingredients [any planks, oak planks] and
     * stacks [oak, birch], oak first takes "any planks". Birch then fails on oak planks, so the
     * search undoes that pick and gives oak to oak planks, and birch then takes "any planks".
     */
    private boolean assign(List<ItemStack> stacks, int i, boolean[] used) {
        if (i == stacks.size()) return true;
        for (int j = 0; j < ingredients.size(); j++) {
            if (!used[j] && ingredients.get(j).test(stacks.get(i))) {
                used[j] = true;
                if (assign(stacks, i + 1, used)) return true;
                used[j] = false;
            }
        }
        return false;
    }

    @Override public ItemStack assemble(CraftingContainer inv, RegistryAccess access) { return result.copy(); }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        @Override public ShapelessRecipe fromJson(ResourceLocation id, JsonObject json) {
            String group = json.has("group") ? json.get("group").getAsString() : "";
            CraftingBookCategory cat = CraftingBookCategory.byName(json.has("category") ? json.get("category").getAsString() : "misc");
            NonNullList<Ingredient> ings = NonNullList.create();
            JsonArray arr = json.getAsJsonArray("ingredients");
            for (JsonElement e : arr) {
                Ingredient ing = Ingredient.fromJson(e, false);
                if (!ing.isEmpty()) ings.add(ing);
            }
            if (ings.isEmpty()) throw new JsonParseException("No ingredients for shapeless recipe");
            if (ings.size() > 9) throw new JsonParseException("Too many ingredients for shapeless recipe");
            return new ShapelessRecipe(id, group, cat, ShapedRecipe.itemStackFromJson(json.getAsJsonObject("result")), ings);
        }
    }
}
