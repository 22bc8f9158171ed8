package com.dorvavik.maid_restaurant.core.recipe;

import com.dorvavik.maid_restaurant.api.ICookCapability;
import com.dorvavik.maid_restaurant.capability.CapabilityRegistry;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 配方缓存：产物 → 能做它的配方（配方 id + 厨具 id），只收录有已注册厨具的配方类型。
 * The server builds it from the level's RecipeManager and sends the bytes in a RecipeCacheMessage;
 * a remote client replaces its copy from them. In singleplayer both sides share this one cache.
 */
public final class RecipeCacheBuilder {

    public record CachedRecipe(ResourceLocation recipe, ResourceLocation capability) {}

    private static volatile Map<Item, List<CachedRecipe>> cache = Map.of();

    private RecipeCacheBuilder() {
    }

    /**
     * Rebuilds the cache from the level's recipes and returns it as a snapshot for the clients.
     */
    public static byte[] build(Level level) {
        Map<Item, List<CachedRecipe>> map = new LinkedHashMap<>();
        for (Recipe<?> recipe : level.getRecipeManager().getRecipes()) {
            ICookCapability capability = CapabilityRegistry.byRecipeType(recipe.getType());
            if (capability == null) continue;
            ItemStack result = recipe.getResultItem(level.registryAccess());
            if (result.isEmpty()) continue;
            map.computeIfAbsent(result.getItem(), item -> new ArrayList<>())
                    .add(new CachedRecipe(recipe.getId(), capability.getID()));
        }
        cache = map;
        return write(map);
    }

    /**
     * The recipes that make this item, in recipe manager order; empty when none.
     */
    public static List<CachedRecipe> get(Item output) {
        return cache.getOrDefault(output, List.of());
    }

    /**
     * Replaces the cache with a snapshot from build. Throws on malformed data; items unknown on
     * this side are skipped.
     */
    public static void applySnapshot(byte[] data) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
        Map<Item, List<CachedRecipe>> map = new LinkedHashMap<>();
        int outputs = buf.readVarInt();
        for (int i = 0; i < outputs; i++) {
            Item item = ForgeRegistries.ITEMS.getValue(buf.readResourceLocation());
            int size = buf.readVarInt();
            List<CachedRecipe> recipes = new ArrayList<>(size);
            for (int j = 0; j < size; j++) {
                recipes.add(new CachedRecipe(buf.readResourceLocation(), buf.readResourceLocation()));
            }
            if (item != null) map.put(item, recipes);
        }
        cache = map;
    }

    public static void clearCache() {
        cache = Map.of();
    }

    private static byte[] write(Map<Item, List<CachedRecipe>> map) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        List<Map.Entry<Item, List<CachedRecipe>>> entries = new ArrayList<>();
        for (Map.Entry<Item, List<CachedRecipe>> e : map.entrySet()) {
            if (ForgeRegistries.ITEMS.getKey(e.getKey()) != null) entries.add(e);
        }
        buf.writeVarInt(entries.size());
        for (Map.Entry<Item, List<CachedRecipe>> e : entries) {
            buf.writeResourceLocation(ForgeRegistries.ITEMS.getKey(e.getKey()));
            buf.writeVarInt(e.getValue().size());
            for (CachedRecipe recipe : e.getValue()) {
                buf.writeResourceLocation(recipe.recipe());
                buf.writeResourceLocation(recipe.capability());
            }
        }
        byte[] data = new byte[buf.readableBytes()];
        buf.readBytes(data);
        return data;
    }
}
