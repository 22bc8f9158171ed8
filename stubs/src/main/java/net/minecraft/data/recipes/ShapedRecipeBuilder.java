// Stand-in of Minecraft 1.20.1 ShapedRecipeBuilder: only what the mod and the host call.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.*;
import java.util.function.Consumer;

public class ShapedRecipeBuilder extends CraftingRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Ingredient> key = new LinkedHashMap<>();
    private final Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();

    public ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category; this.result = result.asItem(); this.count = count;
    }

    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) { return shaped(category, result, 1); }
    public static ShapedRecipeBuilder m_245327_(RecipeCategory category, ItemLike result) { return shaped(category, result); } // shaped
    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result, int count) { return new ShapedRecipeBuilder(category, result, count); }

    public ShapedRecipeBuilder define(Character symbol, TagKey<Item> tag) { return define(symbol, Ingredient.of(tag)); }
    public ShapedRecipeBuilder m_206416_(Character symbol, TagKey<Item> tag) { return define(symbol, tag); } // define

    public ShapedRecipeBuilder define(Character symbol, ItemLike item) { return define(symbol, Ingredient.of(item)); }
    public ShapedRecipeBuilder m_126127_(Character symbol, ItemLike item) { return define(symbol, item); } // define

    public ShapedRecipeBuilder define(Character symbol, Ingredient ingredient) {
        if (key.containsKey(symbol)) throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        if (symbol == ' ') throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        key.put(symbol, ingredient);
        return this;
    }

    public ShapedRecipeBuilder pattern(String row) {
        if (!rows.isEmpty() && row.length() != rows.get(0).length()) throw new IllegalArgumentException("Pattern must be the same width on every line!");
        rows.add(row);
        return this;
    }
    public ShapedRecipeBuilder m_126130_(String row) { return pattern(row); } // pattern

    @Override public ShapedRecipeBuilder unlockedBy(String name, CriterionTriggerInstance trigger) { criteria.put(name, trigger); return this; }
    @Override public ShapedRecipeBuilder m_126132_(String name, CriterionTriggerInstance trigger) { return unlockedBy(name, trigger); } // unlockedBy

    @Override public Item getResult() { return result; }

    /**
     * Unlike the game, a one-row, one-symbol pattern is accepted and no advancement is built;
     * criteria only need to be non-empty.
     */
    @Override public void save(Consumer<FinishedRecipe> out, ResourceLocation id) {
        if (rows.isEmpty()) throw new IllegalStateException("No pattern is defined for shaped recipe " + id + "!");
        Set<Character> unused = new HashSet<>(key.keySet());
        for (String row : rows) for (char c : row.toCharArray()) {
            if (c != ' ' && !key.containsKey(c)) throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
            unused.remove(c);
        }
        if (!unused.isEmpty()) throw new IllegalStateException("Ingredients are defined but not used in pattern for recipe " + id);
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        CraftingBookCategory book = determineBookCategory(category);
        List<String> pattern = List.copyOf(rows);
        Map<Character, Ingredient> keys = new LinkedHashMap<>(key);
        out.accept(new FinishedRecipe() {
            @Override public void serializeRecipeData(JsonObject json) {
                json.addProperty("category", book.getSerializedName());
                JsonArray p = new JsonArray();
                pattern.forEach(p::add);
                json.add("pattern", p);
                JsonObject k = new JsonObject();
                keys.forEach((c, ing) -> k.add(String.valueOf(c), ing.toJson()));
                json.add("key", k);
                JsonObject r = new JsonObject();
                r.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(result)));
                if (count > 1) r.addProperty("count", count);
                json.add("result", r);
                json.addProperty("show_notification", true);
            }
            @Override public ResourceLocation getId() { return id; }
            @Override public RecipeSerializer<?> getType() { return RecipeSerializer.SHAPED_RECIPE; }
        });
    }
}
