// Stand-in of Farmer's Delight CookingPotRecipe: only what the mod and the host call.
// Matches when the container's first six slots hold exactly the recipe's ingredients, each by a distinct stack.
package vectorwing.farmersdelight.common.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import vectorwing.farmersdelight.common.registry.ModRecipeSerializers;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * A cooking-pot recipe with one to six ingredients, a result, an optional serving container and a
 * cook time. Unlike Farmer's Delight's recipe, it carries no group, recipe-book tab or experience.
 */
public class CookingPotRecipe implements Recipe<Container> {
    public static final int INPUT_SLOTS = 6;

    private final ResourceLocation id;
    private final NonNullList<Ingredient> inputItems;
    private final ItemStack output;
    private final ItemStack container;
    private final int cookTime;

    public CookingPotRecipe(ResourceLocation id, NonNullList<Ingredient> inputItems, ItemStack output, ItemStack container, int cookTime) {
        this.id = id; this.inputItems = inputItems; this.output = output;
        this.container = container; this.cookTime = cookTime;
    }

    @Override public ResourceLocation getId() { return id; }
    @Override public NonNullList<Ingredient> getIngredients() { return inputItems; }
    @Override public ItemStack getResultItem(RegistryAccess access) { return output; }
    public ItemStack getOutputContainer() { return container; }
    public int getCookTime() { return cookTime; }

    @Override
    public boolean matches(Container inv, Level level) {
        List<ItemStack> inputs = new ArrayList<>();
        for (int i = 0; i < Math.min(INPUT_SLOTS, inv.getContainerSize()); i++) if (!inv.getItem(i).isEmpty()) inputs.add(inv.getItem(i));
        return inputs.size() == inputItems.size() && assign(inputs, 0, new boolean[inputItems.size()]);
    }

    private boolean assign(List<ItemStack> inputs, int i, boolean[] used) {
        if (i == inputs.size()) return true;
        for (int j = 0; j < inputItems.size(); j++) {
            if (used[j] || !inputItems.get(j).test(inputs.get(i))) continue;
            used[j] = true;
            if (assign(inputs, i + 1, used)) return true;
            used[j] = false;
        }
        return false;
    }

    @Override public ItemStack assemble(Container inv, RegistryAccess access) { return output.copy(); }
    @Override public RecipeSerializer<?> getSerializer() { return ModRecipeSerializers.COOKING.get(); }
    @Override public RecipeType<?> getType() { return ModRecipeTypes.COOKING.get(); }

    /** FD's JSON: ingredients (1-6), result, optional container, cookingtime (default 200). */
    public static class Serializer implements RecipeSerializer<CookingPotRecipe> {
        /**
         * Keys that Farmer's Delight also reads, such as group, recipe_book_tab and experience,
         * are ignored here.
         */
        @Override
        public CookingPotRecipe fromJson(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> inputs = NonNullList.create();
            for (JsonElement e : json.getAsJsonArray("ingredients")) {
                Ingredient ing = Ingredient.fromJson(e);
                if (!ing.isEmpty()) inputs.add(ing);
            }
            if (inputs.isEmpty()) throw new JsonParseException("No ingredients for cooking recipe");
            if (inputs.size() > INPUT_SLOTS) throw new JsonParseException("Too many ingredients for cooking recipe! The max is " + INPUT_SLOTS);
            ItemStack output = ShapedRecipe.itemStackFromJson(json.getAsJsonObject("result"));
            ItemStack container = json.has("container") ? ShapedRecipe.itemStackFromJson(json.getAsJsonObject("container")) : ItemStack.EMPTY;
            int time = json.has("cookingtime") ? json.get("cookingtime").getAsInt() : 200;
            return new CookingPotRecipe(id, inputs, output, container, time);
        }
    }
}
