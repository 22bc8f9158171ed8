// Stand-in of Forge 1.20.1 StrictNBTIngredient: only what the mod and the host call.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.Objects;
import java.util.stream.Stream;

/** One item whose damage and NBT must equal the given stack's exactly. */
public class StrictNBTIngredient extends Ingredient {
    private final ItemStack stack;

    protected StrictNBTIngredient(ItemStack stack) {
        super(Stream.of(new Ingredient.ItemValue(stack)));
        this.stack = stack;
    }

    public static StrictNBTIngredient of(ItemStack stack) { return new StrictNBTIngredient(stack); }

    @Override
    public boolean test(@Nullable ItemStack input) {
        if (input == null) return false;
        // This compares the raw tags; Forge compares the stacks' share tags, which differ only for
        // items that override getShareTag.
        return stack.getItem() == input.getItem() && stack.getDamageValue() == input.getDamageValue()
                && Objects.equals(tagOrNull(stack), tagOrNull(input));
    }

    private static Object tagOrNull(ItemStack s) { return s.hasTag() ? s.getTag() : null; }

    @Override
    public JsonElement toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "forge:nbt");
        json.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(stack.getItem())));
        json.addProperty("count", stack.getCount());
        if (stack.hasTag()) json.addProperty("nbt", stack.getTag().toString());
        return json;
    }
}
