// Stand-in of JEI RecipeType: only what the mod and the host call.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/** A JEI recipe category key: its uid and the class of its recipes. */
public final class RecipeType<T> {
    private final ResourceLocation uid;
    private final Class<? extends T> recipeClass;

    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) { this.uid = uid; this.recipeClass = recipeClass; }

    public static <T> RecipeType<T> create(String nameSpace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(new ResourceLocation(nameSpace, path), recipeClass);
    }

    @Override public boolean equals(Object o) { return o instanceof RecipeType<?> r && r.uid.equals(uid) && r.recipeClass == recipeClass; }
    @Override public int hashCode() { return uid.hashCode(); }
    @Override public String toString() { return "RecipeType[uid=" + uid + ", recipeClass=" + recipeClass.getName() + "]"; }
}
