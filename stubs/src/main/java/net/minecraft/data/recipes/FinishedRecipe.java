// Stand-in of Minecraft 1.20.1 FinishedRecipe: only what the mod and the host call.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.ForgeRegistries;

public interface FinishedRecipe {
    void serializeRecipeData(JsonObject json);

    default JsonObject serializeRecipe() {
        JsonObject json = new JsonObject();
        // A null key is written as "null" here, where the game throws.
        json.addProperty("type", String.valueOf(ForgeRegistries.RECIPE_SERIALIZERS.getKey(getType())));
        serializeRecipeData(json);
        return json;
    }

    ResourceLocation getId();

    RecipeSerializer<?> getType();
}
