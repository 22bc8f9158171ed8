// Stand-in of Bakeries FlourSieveRecipe: only what the mod and the host call.
// JSON: {"type": "bakeries:flour_sieve", "ingredients": [ingredient], "result": {"item", "count"}}; matches when the
// container's first slot holds the ingredient.
package com.renyigesai.bakeries.recipe.flour_sieve;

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

public class FlourSieveRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public FlourSieveRecipe(ResourceLocation id, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id; this.ingredients = ingredients; this.result = result;
    }

    @Override public boolean matches(Container inv, Level level) { return !ingredients.isEmpty() && ingredients.get(0).test(inv.getItem(0)); }
    @Override public ItemStack assemble(Container inv, RegistryAccess access) { return result.copy(); }
    @Override public ItemStack getResultItem(RegistryAccess access) { return result; }
    @Override public NonNullList<Ingredient> getIngredients() { return ingredients; }
    @Override public ResourceLocation getId() { return id; }
    @Override public RecipeSerializer<?> getSerializer() { return Serializer.INSTANCE; }
    @Override public RecipeType<?> getType() { return Type.INSTANCE; }

    public static class Type implements RecipeType<FlourSieveRecipe> {
        public static final Type INSTANCE = new Type();
        public static final String ID = "flour_sieve";

        private Type() {}

        @Override public String toString() { return "bakeries:" + ID; }
    }

    public static class Serializer implements RecipeSerializer<FlourSieveRecipe> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public FlourSieveRecipe fromJson(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> ings = NonNullList.create();
            for (JsonElement e : json.getAsJsonArray("ingredients")) ings.add(Ingredient.fromJson(e));
            if (ings.isEmpty()) throw new JsonParseException("No ingredients for flour sieve recipe");
            return new FlourSieveRecipe(id, ings, ShapedRecipe.itemStackFromJson(json.getAsJsonObject("result")));
        }
    }
}
