// Stand-in of Minecraft 1.20.1 ShapedRecipe: only what the mod and the host call.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShapedRecipe implements CraftingRecipe {
    final int width, height;
    final NonNullList<Ingredient> recipeItems;
    final ItemStack result;
    private final ResourceLocation id;
    final CraftingBookCategory category;

    public ShapedRecipe(ResourceLocation id, CraftingBookCategory category, int width, int height, NonNullList<Ingredient> items, ItemStack result) {
        this.id = id; this.category = category;
        this.width = width; this.height = height; this.recipeItems = items; this.result = result;
    }

    @Override public ResourceLocation getId() { return id; }
    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPED_RECIPE; }
    @Override public CraftingBookCategory category() { return category; }
    @Override public ItemStack getResultItem(RegistryAccess access) { return result; }
    @Override public NonNullList<Ingredient> getIngredients() { return recipeItems; }

    /** The pattern at any offset, plain or mirrored; every other cell empty. */
    @Override public boolean matches(CraftingContainer inv, Level level) {
        for (int x = 0; x <= inv.getWidth() - width; x++)
            for (int y = 0; y <= inv.getHeight() - height; y++)
                if (matches(inv, x, y, true) || matches(inv, x, y, false)) return true;
        return false;
    }

    private boolean matches(CraftingContainer inv, int ox, int oy, boolean mirrored) {
        for (int i = 0; i < inv.getWidth(); i++) {
            for (int j = 0; j < inv.getHeight(); j++) {
                int k = i - ox, l = j - oy;
                Ingredient ing = Ingredient.EMPTY;
                if (k >= 0 && l >= 0 && k < width && l < height)
                    ing = recipeItems.get(mirrored ? width - k - 1 + l * width : k + l * width);
                if (!ing.test(inv.getItem(i + j * inv.getWidth()))) return false;
            }
        }
        return true;
    }

    @Override public ItemStack assemble(CraftingContainer inv, RegistryAccess access) { return result.copy(); }

    /** {"item": id, "count": n, "nbt": snbt-or-object} as recipe results are written. */
    public static ItemStack itemStackFromJson(JsonObject json) {
        ResourceLocation id = new ResourceLocation(json.get("item").getAsString());
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null || item == Items.AIR) throw new JsonSyntaxException("Unknown item '" + id + "'");
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        ItemStack stack = new ItemStack(item, count);
        if (json.has("nbt")) {
            JsonElement nbt = json.get("nbt");
            try {
                stack.setTag(TagParser.parseTag(nbt.isJsonPrimitive() ? nbt.getAsString() : nbt.toString()));
            } catch (CommandSyntaxException e) {
                throw new JsonSyntaxException("Invalid nbt tag: " + e.getMessage());
            }
        }
        return stack;
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override public ShapedRecipe fromJson(ResourceLocation id, JsonObject json) {
            // Unlike the game, "group" and "show_notification" are not read, so getGroup stays ""
            // for every shaped recipe here.
            CraftingBookCategory cat = CraftingBookCategory.byName(json.has("category") ? json.get("category").getAsString() : "misc");
            Map<Character, Ingredient> key = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("key").entrySet()) {
                if (e.getKey().length() != 1 || e.getKey().equals(" ")) throw new JsonSyntaxException("Invalid key entry: '" + e.getKey() + "'");
                key.put(e.getKey().charAt(0), Ingredient.fromJson(e.getValue(), false));
            }
            key.put(' ', Ingredient.EMPTY);
            JsonArray rows = json.getAsJsonArray("pattern");
            List<String> pattern = new java.util.ArrayList<>();
            for (JsonElement r : rows) pattern.add(r.getAsString());
            // The game rejects an empty pattern, more than 3 rows or columns by default, and rows
            // of unequal width; none of these is checked here, and shrink pads short rows with
            // spaces (a 2-character row in a 3-wide pattern gains one space).
            pattern = shrink(pattern);
            int w = pattern.isEmpty() ? 0 : pattern.get(0).length(), h = pattern.size();
            NonNullList<Ingredient> items = NonNullList.withSize(w * h, Ingredient.EMPTY);
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    Ingredient ing = key.get(pattern.get(y).charAt(x));
                    if (ing == null) throw new JsonSyntaxException("Pattern references symbol '" + pattern.get(y).charAt(x) + "' but it's not defined in the key");
                    // The game also rejects key symbols the pattern never uses; here they are
                    // ignored.
                    items.set(x + y * w, ing);
                }
            return new ShapedRecipe(id, cat, w, h, items, itemStackFromJson(json.getAsJsonObject("result")));
        }

        /** Drops empty outer rows and columns, as the game does. */
        static List<String> shrink(List<String> p) {
            int minX = Integer.MAX_VALUE, maxX = -1, minY = Integer.MAX_VALUE, maxY = -1;
            for (int y = 0; y < p.size(); y++)
                for (int x = 0; x < p.get(y).length(); x++)
                    if (p.get(y).charAt(x) != ' ') { minX = Math.min(minX, x); maxX = Math.max(maxX, x); minY = Math.min(minY, y); maxY = Math.max(maxY, y); }
            List<String> out = new java.util.ArrayList<>();
            for (int y = minY; y <= maxY; y++) out.add((p.get(y) + " ".repeat(maxX + 1)).substring(minX, maxX + 1));
            return out;
        }
    }
}
