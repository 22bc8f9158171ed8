// Stand-in of Bakeries' recipe registrations: only what the mod and the host call.
package com.renyigesai.bakeries.init;

import com.renyigesai.bakeries.Bakeries;
import com.renyigesai.bakeries.recipe.flour_sieve.FlourSieveRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BakeriesRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, Bakeries.MOD_ID);
    public static final DeferredRegister<RecipeType<?>> TYPES = DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, Bakeries.MOD_ID);

    public static final RegistryObject<RecipeSerializer<FlourSieveRecipe>> FLOUR_SIEVE_SERIALIZER = SERIALIZERS.register(FlourSieveRecipe.Type.ID, () -> FlourSieveRecipe.Serializer.INSTANCE);
    public static final RegistryObject<RecipeType<FlourSieveRecipe>> FLOUR_SIEVE_TYPE = TYPES.register(FlourSieveRecipe.Type.ID, () -> FlourSieveRecipe.Type.INSTANCE);
}
