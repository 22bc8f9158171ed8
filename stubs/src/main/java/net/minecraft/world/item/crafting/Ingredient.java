// Stand-in of Minecraft 1.20.1 Ingredient (with Forge's JSON helpers): only what the mod and the host call.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(Stream.empty());
    private final Ingredient.Value[] values;

    protected Ingredient(Stream<? extends Ingredient.Value> values) { this.values = values.toArray(Value[]::new); }

    /** The stacks this ingredient accepts (tags resolved now, so tags loaded later count). */
    public ItemStack[] getItems() {
        Set<String> seen = new HashSet<>();
        List<ItemStack> out = new ArrayList<>();
        for (Value v : values) for (ItemStack s : v.getItems()) if (seen.add(s.getItem() + "|" + s.getTag())) out.add(s);
        return out.toArray(ItemStack[]::new);
    }
    public ItemStack[] m_43908_() { return getItems(); } // getItems

    @Override public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (isEmpty()) return stack.isEmpty();
        for (ItemStack s : getItems()) if (s.is(stack.getItem())) return true;
        return false;
    }

    public boolean isEmpty() { return values.length == 0; }
    public boolean m_43947_() { return isEmpty(); } // isEmpty

    // ---- network: the accepted stacks as a list (as the game does) ----
    public void toNetwork(FriendlyByteBuf buf) {
        ItemStack[] items = getItems();
        buf.writeVarInt(items.length);
        for (ItemStack s : items) buf.writeItem(s);
    }
    public void m_43923_(FriendlyByteBuf buf) { toNetwork(buf); } // toNetwork

    public static Ingredient fromNetwork(FriendlyByteBuf buf) {
        // Forge reads a count of -1 as a custom ingredient named by its serializer id; here -1
        // skips the loop, so the result is EMPTY.
        int n = buf.readVarInt();
        List<Value> vals = new ArrayList<>();
        for (int i = 0; i < n; i++) vals.add(new ItemValue(buf.readItem()));
        return fromValues(vals.stream());
    }
    public static Ingredient m_43940_(FriendlyByteBuf buf) { return fromNetwork(buf); } // fromNetwork

    // ---- JSON: {"item":..} | {"tag":..} | [ ... ] ----
    public JsonElement toJson() {
        if (values.length == 1) return values[0].serialize();
        JsonArray arr = new JsonArray();
        for (Value v : values) arr.add(v.serialize());
        return arr;
    }

    public static Ingredient fromJson(@Nullable JsonElement json) { return fromJson(json, true); }

    public static Ingredient fromJson(@Nullable JsonElement json, boolean allowEmpty) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        // Forge first hands JSON carrying a "type" field to its custom-ingredient serializers;
        // this stub has no such step, so an object here must still hold "item" or "tag".
        if (json.isJsonObject()) return fromValues(Stream.of(valueFromJson(json.getAsJsonObject())));
        if (json.isJsonArray()) {
            JsonArray arr = json.getAsJsonArray();
            if (arr.isEmpty() && !allowEmpty) throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            List<Value> vals = new ArrayList<>();
            for (JsonElement e : arr) vals.add(valueFromJson(e.getAsJsonObject()));
            return fromValues(vals.stream());
        }
        throw new JsonSyntaxException("Expected item to be object or array of objects");
    }

    public static Ingredient.Value valueFromJson(JsonObject json) {
        if (json.has("item") && json.has("tag")) throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        if (json.has("item")) {
            ResourceLocation id = new ResourceLocation(json.get("item").getAsString());
            Item item = ForgeRegistries.ITEMS.getValue(id);
            if (item == null || item == Items.AIR) throw new JsonSyntaxException("Unknown item '" + id + "'");
            return new ItemValue(new ItemStack(item));
        }
        if (json.has("tag")) return new TagValue(TagKey.create(Registries.ITEM, new ResourceLocation(json.get("tag").getAsString())));
        throw new JsonParseException("An ingredient entry needs either a tag or an item");
    }

    // ---- factories ----
    public static Ingredient fromValues(Stream<? extends Ingredient.Value> values) {
        Ingredient ing = new Ingredient(values);
        return ing.values.length == 0 ? EMPTY : ing;
    }

    public static Ingredient of(ItemLike... items) { return of(Arrays.stream(items).map(ItemStack::new)); }

    public static Ingredient of(ItemStack... stacks) { return of(Arrays.stream(stacks)); }

    public static Ingredient of(Stream<ItemStack> stacks) { return fromValues(stacks.filter(s -> !s.isEmpty()).map(ItemValue::new)); }

    public static Ingredient of(TagKey<Item> tag) { return fromValues(Stream.of(new TagValue(tag))); }

    @Override public String toString() { return "Ingredient" + toJson(); }

    public interface Value {
        Collection<ItemStack> getItems();
        JsonObject serialize();
    }

    public static class ItemValue implements Value {
        private final ItemStack item;

        public ItemValue(ItemStack item) { this.item = item; }

        @Override public Collection<ItemStack> getItems() { return Collections.singleton(item); }

        @Override public JsonObject serialize() {
            JsonObject o = new JsonObject();
            o.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(item.getItem())));
            return o;
        }
    }

    public static class TagValue implements Value {
        private final TagKey<Item> tag;

        public TagValue(TagKey<Item> tag) { this.tag = tag; }

        @Override public Collection<ItemStack> getItems() {
            List<ItemStack> out = new ArrayList<>();
            // A tag with no items gives an empty list here, so the ingredient accepts nothing;
            // Forge instead returns one barrier stack named after the empty tag.
            for (Item i : Items.getTag(tag)) out.add(new ItemStack(i));
            return out;
        }

        @Override public JsonObject serialize() {
            JsonObject o = new JsonObject();
            o.addProperty("tag", tag.location().toString());
            return o;
        }
    }
}
