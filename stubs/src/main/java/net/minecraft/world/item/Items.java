// Stand-in of Minecraft 1.20.1 Items: only what the mod and the host call.
// Initialising this class registers the vanilla items into ForgeRegistries.ITEMS as minecraft:<name>.
// It also holds the item tags (vanilla ones below, the mod's loaded by loadTags from data/<ns>/tags/items/*.json).
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.*;

public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item CHEST = register("chest", new BlockItem(Blocks.CHEST, new Item.Properties()));
    /**
     * OAK_LOG and WHITE_WOOL are plain items here, not BlockItems as in the game, so using one on
     * a block passes instead of placing it. CARROT, POTATO and BREAD likewise carry no food
     * properties.
     */
    public static final Item OAK_LOG = register("oak_log", new Item(new Item.Properties()));
    public static final Item WHITE_WOOL = register("white_wool", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item PAPER = register("paper", new Item(new Item.Properties()));
    public static final Item BOOK = register("book", new Item(new Item.Properties()));
    public static final Item WRITABLE_BOOK = register("writable_book", new Item(new Item.Properties().stacksTo(1)));
    public static final Item INK_SAC = register("ink_sac", new Item(new Item.Properties()));
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    public static final Item CARROT = register("carrot", new Item(new Item.Properties()));
    public static final Item POTATO = register("potato", new Item(new Item.Properties()));
    public static final Item BREAD = register("bread", new Item(new Item.Properties()));
    public static final Item BOWL = register("bowl", new Item(new Item.Properties()));

    // SRG names the mod reads (same objects)
    public static final Item f_41870_ = WHITE_WOOL;
    public static final Item f_42009_ = CHEST;
    public static final Item f_42416_ = IRON_INGOT;
    public static final Item f_42417_ = GOLD_INGOT;
    public static final Item f_42516_ = PAPER;
    public static final Item f_42517_ = BOOK;
    public static final Item f_42532_ = INK_SAC;
    public static final Item f_42614_ = WRITABLE_BOOK;
    public static final Item f_42619_ = CARROT;

    private static final Map<ResourceLocation, Set<Item>> TAGS = new HashMap<>();
    private static final Map<ResourceLocation, Set<Item>> VANILLA_TAGS = Map.of(new ResourceLocation("minecraft", "logs"), Set.of(OAK_LOG));

    static {
        TAGS.putAll(VANILLA_TAGS);
        standin.host.HostHooks.onReset(() -> { TAGS.clear(); TAGS.putAll(VANILLA_TAGS); });
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }

    // ---- item tags ----
    public static boolean isInTag(Item item, TagKey<Item> tag) { return TAGS.getOrDefault(tag.location(), Set.of()).contains(item); }

    public static Set<Item> getTag(TagKey<Item> tag) { return Collections.unmodifiableSet(TAGS.getOrDefault(tag.location(), Set.of())); }

    /** Replaces the item tags with the vanilla ones plus data/<ns>/tags/items/**.json on the classpath ("values": ids or #tags). */
    public static void loadTags(ClassLoader loader) {
        Map<ResourceLocation, JsonElement> files = RecipeManager.scanJson(loader, "tags/items");
        TAGS.clear();
        TAGS.putAll(VANILLA_TAGS);
        Map<ResourceLocation, Set<Item>> resolved = new HashMap<>();
        for (ResourceLocation id : files.keySet()) resolveTag(id, files, resolved, new HashSet<>());
        TAGS.putAll(resolved);
    }

    private static Set<Item> resolveTag(ResourceLocation id, Map<ResourceLocation, JsonElement> files,
                                        Map<ResourceLocation, Set<Item>> done, Set<ResourceLocation> visiting) {
        if (done.containsKey(id)) return done.get(id);
        Set<Item> out = new LinkedHashSet<>(VANILLA_TAGS.getOrDefault(id, Set.of()));
        JsonElement json = files.get(id);
        if (json == null || !visiting.add(id)) return out;
        if (json.getAsJsonObject().has("replace") && json.getAsJsonObject().get("replace").getAsBoolean()) out.clear();
        for (JsonElement v : json.getAsJsonObject().getAsJsonArray("values")) {
            String s = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
            if (s.startsWith("#")) out.addAll(resolveTag(new ResourceLocation(s.substring(1)), files, done, visiting));
            else {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(s));
                // Unknown ids are skipped silently and an entry's required flag is never read. The
                // game fails to load a tag whose required entry is missing.
                if (item != null && item != AIR) out.add(item);
            }
        }
        done.put(id, out);
        return out;
    }
}
