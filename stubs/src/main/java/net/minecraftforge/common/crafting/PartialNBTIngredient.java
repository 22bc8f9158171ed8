// Stand-in of Forge 1.20.1 PartialNBTIngredient: only what the mod and the host call.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/** One of several items whose NBT contains the given tag (extra keys allowed). */
public class PartialNBTIngredient extends Ingredient {
    private final Set<Item> items;
    private final CompoundTag nbt;

    protected PartialNBTIngredient(Set<Item> items, CompoundTag nbt) {
        super(items.stream().map(item -> {
            ItemStack stack = new ItemStack(item);
            stack.setTag(nbt.copy());
            return new Ingredient.ItemValue(stack);
        }));
        if (items.isEmpty()) throw new IllegalArgumentException("Cannot create a PartialNBTIngredient with no items");
        this.items = items;
        this.nbt = nbt;
    }

    public static PartialNBTIngredient of(CompoundTag nbt, ItemLike... items) {
        return new PartialNBTIngredient(Arrays.stream(items).map(ItemLike::asItem).collect(Collectors.toCollection(LinkedHashSet::new)), nbt);
    }

    public static PartialNBTIngredient of(ItemLike item, CompoundTag nbt) {
        return new PartialNBTIngredient(new LinkedHashSet<>(Set.of(item.asItem())), nbt);
    }

    @Override
    public boolean test(@Nullable ItemStack input) {
        if (input == null) return false;
        return items.contains(input.getItem()) && compareNbt(nbt, input.getTag());
    }

    /** True when every entry of {@code partial} is in {@code full} (lists: each element matched by some element). */
    static boolean compareNbt(@Nullable Tag partial, @Nullable Tag full) {
        if (partial == full || partial == null) return true;
        if (full == null || partial.getClass() != full.getClass()) return false;
        if (partial instanceof CompoundTag p) {
            CompoundTag f = (CompoundTag) full;
            for (String key : p.getAllKeys()) if (!compareNbt(p.get(key), f.get(key))) return false;
            return true;
        }
        if (partial instanceof ListTag p) {
            ListTag f = (ListTag) full;
            outer:
            for (Tag a : p) {
                for (Tag b : f) if (compareNbt(a, b)) continue outer;
                return false;
            }
            return true;
        }
        return Objects.equals(partial, full);
    }

    @Override public boolean isSimple() { return false; }

    @Override
    public JsonElement toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "forge:partial_nbt");
        JsonArray array = new JsonArray();
        for (Item item : items) array.add(String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
        json.add("items", array);
        json.addProperty("nbt", nbt.toString());
        return json;
    }
}
