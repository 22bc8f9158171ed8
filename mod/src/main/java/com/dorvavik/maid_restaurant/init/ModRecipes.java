/*
 * Registers the menu_transforming recipe serializer. The constructor reference serves as the
 * supplier, so a serializer is created when the register fires.
 */
package com.dorvavik.maid_restaurant.init;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.crafting.serializer.MenuTransformingRecipeSerializer;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, MaidRestaurant.MOD_ID);

    public static final RegistryObject<RecipeSerializer<?>> MENU_TRANSFORMING_SERIALIZER = RECIPE_SERIALIZERS.register("menu_transforming", MenuTransformingRecipeSerializer::new);
}
