/*
 * Found by JEI through the @JeiPlugin annotation; it gives a mod-namespaced id and adds the
 * recipes from MenuTransformingRecipeMaker to JEI's crafting category.
 */
package com.dorvavik.maid_restaurant.compat.jei;

import com.dorvavik.maid_restaurant.MaidRestaurant;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;

@JeiPlugin
public class ModJEIPlugins implements IModPlugin {

    /**
     * JEI tells plugins apart by this id.
     */
    private static final ResourceLocation UID = MaidRestaurant.modLoc("jei");

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Listed under the standard crafting category, beside crafting-table recipes.
        registration.addRecipes(RecipeTypes.CRAFTING, MenuTransformingRecipeMaker.createRecipes());
    }

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }
}
