// Stand-in glue, no real library: JEI's runtime. Finds the mod's @JeiPlugin classes, runs their
// registerRecipes and keeps what they added, by recipe type, for the host to print.
package standin.mods;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeRegistration;
import standin.host.HostHooks;

import java.util.*;

public final class Jei {
    private static final Map<RecipeType<?>, List<Object>> RECIPES = new LinkedHashMap<>();
    private static final List<IModPlugin> PLUGINS = new ArrayList<>();
    private static boolean loaded;

    static {
        HostHooks.onReset(() -> { RECIPES.clear(); PLUGINS.clear(); loaded = false; });
    }

    private Jei() {}

    /** Runs every plugin's registerRecipes again (JEI does on joining a world). */
    public static void reload() {
        RECIPES.clear();
        PLUGINS.clear();
        for (Class<?> c : ModScan.annotated(JeiPlugin.class)) PLUGINS.add(ModScan.instantiate(c, IModPlugin.class));
        IRecipeRegistration registration = new IRecipeRegistration() {
            @Override public <T> void addRecipes(RecipeType<T> type, List<T> recipes) {
                RECIPES.computeIfAbsent(type, t -> new ArrayList<>()).addAll(recipes);
            }
        };
        for (IModPlugin plugin : PLUGINS) plugin.registerRecipes(registration);
        loaded = true;
    }

    /** The recipes the plugins added, by type (runs the plugins first if JEI has not started yet). */
    public static Map<RecipeType<?>, List<Object>> recipes() {
        if (!loaded) reload();
        return Collections.unmodifiableMap(RECIPES);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> recipes(RecipeType<T> type) { return (List<T>) recipes().getOrDefault(type, List.of()); }
}
