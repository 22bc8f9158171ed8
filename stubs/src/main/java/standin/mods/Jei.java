// Stand-in glue, no real library: JEI's runtime. Finds the mod's @JeiPlugin classes, runs their
// registerRecipes and keeps what they added, by recipe type, as JEI lists them.
package standin.mods;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeRegistration;
import standin.host.HostHooks;

import java.util.*;

public final class Jei {
    private static final Map<RecipeType<?>, List<Object>> RECIPES = new LinkedHashMap<>();

    static {
        HostHooks.onReset(RECIPES::clear);
    }

    private Jei() {}

    /** Runs every plugin's registerRecipes again (JEI does on joining a world). */
    public static void reload() {
        RECIPES.clear();
        IRecipeRegistration registration = new IRecipeRegistration() {
            @Override public <T> void addRecipes(RecipeType<T> type, List<T> recipes) {
                RECIPES.computeIfAbsent(type, t -> new ArrayList<>()).addAll(recipes);
            }
        };
        for (Class<?> c : ModScan.annotated(JeiPlugin.class)) ModScan.instantiate(c, IModPlugin.class).registerRecipes(registration);
    }

    /** The recipes the plugins added of this type when the client joined. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> recipes(RecipeType<T> type) { return (List<T>) Collections.unmodifiableList(RECIPES.getOrDefault(type, List.of())); }
}
