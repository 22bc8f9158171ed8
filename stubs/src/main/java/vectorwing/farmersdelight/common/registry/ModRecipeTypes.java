// Stand-in of Farmer's Delight ModRecipeTypes: only what the mod and the host call.
package vectorwing.farmersdelight.common.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import vectorwing.farmersdelight.FarmersDelight;
import vectorwing.farmersdelight.common.crafting.CookingPotRecipe;

/**
 * Exposes a single cooking recipe type, built once and handed to a deferred register under the
 * mod's namespace.
 */
public class ModRecipeTypes {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, FarmersDelight.MODID);

    private static final RecipeType<CookingPotRecipe> COOKING_TYPE = RecipeType.simple(new ResourceLocation(FarmersDelight.MODID, "cooking"));
    public static final RegistryObject<RecipeType<CookingPotRecipe>> COOKING = RECIPE_TYPES.register("cooking", () -> COOKING_TYPE);
}
