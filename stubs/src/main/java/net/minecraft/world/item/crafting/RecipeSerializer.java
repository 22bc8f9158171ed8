// Stand-in of Minecraft 1.20.1 RecipeSerializer: only what the mod and the host call.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", new ShapedRecipe.Serializer());
    RecipeSerializer<ShapelessRecipe> SHAPELESS_RECIPE = register("crafting_shapeless", new ShapelessRecipe.Serializer());

    T fromJson(ResourceLocation id, JsonObject json);

    /** The host's client reads the server's recipe manager, so no recipe crosses the network. */
    default @Nullable T fromNetwork(ResourceLocation id, FriendlyByteBuf buf) { throw new UnsupportedOperationException("recipes are not sent"); }

    default void toNetwork(FriendlyByteBuf buf, T recipe) { throw new UnsupportedOperationException("recipes are not sent"); }

    /** Registers a vanilla serializer in ForgeRegistries.RECIPE_SERIALIZERS as minecraft:<name>. */
    static <S extends RecipeSerializer<T>, T extends Recipe<?>> S register(String name, S serializer) {
        ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation("minecraft", name), serializer);
        return serializer;
    }
}
