/*
 * Keeps each owner's restaurants as a UUID-to-name map and persists them through SavedData.
 * Callers obtain the instance through get or of, which also store the server so syncDisplay can
 * look up online owners. create, rename and findOrCreate trim and validate names, and each
 * successful write calls m_77762_. m_7176_ writes owners and restaurants as nested lists, and load
 * rebuilds the maps in the same order. syncDisplay reads item stacks through RestaurantKey and
 * rewrites them only when the registry or the owner's current name differs.
 */
package com.dorvavik.maid_restaurant.data.restaurant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

/**
 * 服务端餐馆注册表，按玩家分组的 SavedData。
 * <p>
 * 同一玩家最多 {@link #MAX_PER_PLAYER} 家餐馆，名称在该玩家范围内唯一（比较前已 trim）。
 * 错误以 {@code Fail} + 状态键给出，由调用方获取 {@link Component} 渲染。
 */
public final class RestaurantRegistry extends SavedData {
    /**
     * Key passed to m_164861_ together with load and the constructor.
     */
    private static final String DATA_NAME = "maid_restaurant_restaurants";
    private static final String TAG_PLAYERS = "players";
    private static final String TAG_PLAYER = "player";
    private static final String TAG_RESTAURANTS = "restaurants";
    private static final String TAG_UUID = "uuid";
    private static final String TAG_NAME = "name";

    /**
     * create checks the size before adding: an owner holding 15 entries may add a 16th, but at 16
     * the result is LIMIT.
     */
    public static final int MAX_PER_PLAYER = 16;
    /**
     * Compared with the trimmed String.length(), so a name of 30 chars passes and one of 31 chars
     * gives TOO_LONG.
     */
    public static final int MAX_NAME_LENGTH = 30;

    /**
     * NONE stands for success: Result.isSuccess tests for it, and failKey maps it to an empty key.
     */
    public enum Fail {
        NONE,
        EMPTY,
        TOO_LONG,
        DUPLICATE,
        LIMIT,
        NOT_OWNER,
        NOT_FOUND
    }

    /**
     * 一家已登记的餐馆。
     */
    public record Entry(UUID uuid, String name) {
        /**
         * Converts a registry entry into the key form that RestaurantKey.set writes onto stacks.
         */
        public RestaurantKey asKey() {
            return new RestaurantKey(uuid, name);
        }
    }

    /**
     * 操作结果。
     */
    public record Result(@Nullable Entry entry, Fail fail) {
        public static Result ok(Entry entry) {
            return new Result(entry, Fail.NONE);
        }

        public static Result fail(Fail fail) {
            return new Result(null, fail);
        }

        public boolean isSuccess() {
            return fail == Fail.NONE;
        }

        @Nullable
        public Entry entry() {
            return entry;
        }
    }

    /** 拥有者 UUID → (餐馆 UUID → 名称)，保持插入顺序。 */
    private final Map<UUID, LinkedHashMap<UUID, String>> byOwner = new LinkedHashMap<>();

    /**
     * Stays null until get assigns it; while null, syncDisplay skips the online-name lookup.
     */
    @Nullable
    private MinecraftServer server;

    // ------------------------------------------------------------------
    // 获取
    // ------------------------------------------------------------------

    public static RestaurantRegistry get(MinecraftServer server) {
        // m_164861_ is given load and the no-arg constructor as the two ways to build the
        // instance.
        RestaurantRegistry registry = server.m_129783_().m_8895_().m_164861_(
                RestaurantRegistry::load,
                RestaurantRegistry::new,
                DATA_NAME
        );
        // Reassigned on every call, so the returned instance always refers to the server it was
        // fetched from.
        registry.server = server;
        return registry;
    }

    public static RestaurantRegistry of(ServerPlayer player) {
        // Delegates to get with the player's f_8924_ server.
        return get(player.f_8924_);
    }

    // ------------------------------------------------------------------
    // 错误键与文本
    // ------------------------------------------------------------------

    public static String failKey(Fail fail) {
        // The switch covers every Fail constant, so adding a constant forces a new case here.
        return switch (fail) {
            case EMPTY -> "message.maid_restaurant.restaurant.empty";
            case TOO_LONG -> "message.maid_restaurant.restaurant.too_long";
            case DUPLICATE -> "message.maid_restaurant.restaurant.duplicate";
            case LIMIT -> "message.maid_restaurant.restaurant.limit";
            case NOT_OWNER -> "message.maid_restaurant.restaurant.not_owner";
            case NOT_FOUND -> "message.maid_restaurant.restaurant.not_found";
            case NONE -> "";
        };
    }

    public static Component failMessage(Fail fail) {
        String key = failKey(fail);
        // NONE has an empty key, so failMessage builds m_237119_ instead of a translatable with an
        // empty key.
        MutableComponent message = key.isEmpty() ? Component.m_237119_() : Component.m_237115_(key);
        return message.m_130940_(ChatFormatting.RED);
    }

    // ------------------------------------------------------------------
    // 查询
    // ------------------------------------------------------------------

    public List<Entry> list(UUID owner) {
        // Returns List.of() when the owner has no entries, and a new ArrayList in insertion order
        // otherwise.
        Map<UUID, String> restaurants = byOwner.get(owner);
        if (restaurants == null || restaurants.isEmpty()) {
            return List.of();
        }
        List<Entry> entries = new ArrayList<>(restaurants.size());
        restaurants.forEach((uuid, name) -> entries.add(new Entry(uuid, name)));
        return entries;
    }

    @Nullable
    public Entry find(UUID uuid) {
        // Scans every owner's map in turn, so the cost grows with the total number of restaurants;
        // the first map holding the uuid wins.
        for (Map<UUID, String> restaurants : byOwner.values()) {
            String name = restaurants.get(uuid);
            if (name != null) {
                return new Entry(uuid, name);
            }
        }
        return null;
    }

    @Nullable
    public UUID ownerOf(UUID uuid) {
        // Same linear scan as find, but returns the key of the owning map.
        for (Map.Entry<UUID, LinkedHashMap<UUID, String>> owner : byOwner.entrySet()) {
            if (owner.getValue().containsKey(uuid)) {
                return owner.getKey();
            }
        }
        return null;
    }

    public boolean isOwner(UUID uuid, UUID player) {
        Map<UUID, String> restaurants = byOwner.get(player);
        return restaurants != null && restaurants.containsKey(uuid);
    }

    @Nullable
    public Entry findByName(UUID owner, String name) {
        Map<UUID, String> restaurants = byOwner.get(owner);
        if (restaurants == null) {
            return null;
        }
        // Exact, case-sensitive match with no trimming; findOrCreate trims before calling.
        for (Map.Entry<UUID, String> entry : restaurants.entrySet()) {
            if (entry.getValue().equals(name)) {
                return new Entry(entry.getKey(), entry.getValue());
            }
        }
        return null;
    }

    // ------------------------------------------------------------------
    // 写操作
    // ------------------------------------------------------------------

    public Result create(UUID owner, String name) {
        String trimmed = trim(name);
        Fail fail = validate(trimmed);
        if (fail != Fail.NONE) {
            return Result.fail(fail);
        }

        // computeIfAbsent inserts an empty map even when the call then fails; m_7176_ skips such
        // empty maps when saving.
        LinkedHashMap<UUID, String> restaurants = byOwner.computeIfAbsent(owner, key -> new LinkedHashMap<>());
        // The limit is checked before duplicates, so a full owner gets LIMIT even for a name they
        // already use.
        if (restaurants.size() >= MAX_PER_PLAYER) {
            return Result.fail(Fail.LIMIT);
        }
        if (containsName(restaurants, trimmed)) {
            return Result.fail(Fail.DUPLICATE);
        }

        // Each restaurant gets a fresh random UUID, which stays fixed across later renames.
        UUID uuid = UUID.randomUUID();
        restaurants.put(uuid, trimmed);
        m_77762_();
        return Result.ok(new Entry(uuid, trimmed));
    }

    public Result rename(UUID owner, UUID uuid, String name) {
        String trimmed = trim(name);
        Fail fail = validate(trimmed);
        if (fail != Fail.NONE) {
            return Result.fail(fail);
        }

        LinkedHashMap<UUID, String> restaurants = byOwner.get(owner);
        // A uuid that belongs to another owner is reported as NOT_FOUND, just like an unknown one.
        if (restaurants == null || !restaurants.containsKey(uuid)) {
            return Result.fail(Fail.NOT_FOUND);
        }
        // containsName also matches the entry itself, so renaming to its own current name passes.
        // For example, " Bistro " trims to "Bistro" and succeeds when the entry is already named
        // "Bistro".
        if (containsName(restaurants, trimmed) && !trimmed.equals(restaurants.get(uuid))) {
            return Result.fail(Fail.DUPLICATE);
        }

        // put on an existing key keeps the entry's position in the LinkedHashMap order.
        restaurants.put(uuid, trimmed);
        m_77762_();
        return Result.ok(new Entry(uuid, trimmed));
    }

    public Fail delete(UUID owner, UUID uuid) {
        LinkedHashMap<UUID, String> restaurants = byOwner.get(owner);
        // remove performs the deletion itself; the null check comes first so that an unknown owner
        // never reaches it. An owner's map may be left empty afterwards.
        if (restaurants == null || restaurants.remove(uuid) == null) {
            return Fail.NOT_FOUND;
        }
        m_77762_();
        return Fail.NONE;
    }

    /**
     * 已存在（在该玩家的登记册中）则返回现有项；否则创建。
     * 仍受 {@link #MAX_PER_PLAYER} 与名称长度限制。
     */
    public Result findOrCreate(UUID owner, String name) {
        String trimmed = trim(name);
        // Looks up with the trimmed name, so " Bistro " finds "Bistro". An existing match is
        // returned without checking the limit.
        Entry existing = findByName(owner, trimmed);
        if (existing != null) {
            return Result.ok(existing);
        }
        // create trims again and validates, so an empty or over-long name still fails there.
        return create(owner, trimmed);
    }

    /**
     * 以登记册的规范名刷新物品上的显示信息。
     * 拥有者在线时取其当前名称；只有真正变化时才重写物品上的 key。
     */
    public void syncDisplay(ItemStack itemStack) {
        // Stacks without a restaurant key are left untouched.
        RestaurantKey key = RestaurantKey.get(itemStack);
        if (key.isEmpty()) {
            return;
        }
        Entry entry = find(key.uuid());
        // A uuid missing from the registry leaves the stack as it is.
        if (entry == null) {
            return;
        }
        UUID owner = ownerOf(key.uuid());
        UUID cachedOwner = RestaurantKey.getOwner(itemStack);
        String ownerName = RestaurantKey.getOwnerName(itemStack);

        // Detects a renamed restaurant or an owner that differs from the one cached on the stack.
        boolean changed = !entry.name().equals(key.name()) || !Objects.equals(owner, cachedOwner);

        // The owner name is refreshed only while the owner is online; otherwise the name already
        // on the stack is kept.
        if (owner != null && server != null) {
            ServerPlayer online = server.m_6846_().m_11259_(owner);
            if (online != null) {
                String name = online.m_36316_().getName();
                changed |= !name.equals(ownerName);
                ownerName = name;
            }
        }

        // set rewrites the whole restaurant compound, so the canonical name, owner and owner name
        // are written together.
        if (changed) {
            RestaurantKey.set(itemStack, entry.asKey(), owner, ownerName);
        }
    }

    // ------------------------------------------------------------------
    // 内部
    // ------------------------------------------------------------------

    private static String trim(@Nullable String name) {
        // Null becomes the empty string, which validate then reports as EMPTY.
        return name == null ? "" : name.trim();
    }

    private static Fail validate(String name) {
        // Emptiness is checked first, so a blank name gives EMPTY and never TOO_LONG.
        if (name.isEmpty()) {
            return Fail.EMPTY;
        }
        if (name.length() > MAX_NAME_LENGTH) {
            return Fail.TOO_LONG;
        }
        return Fail.NONE;
    }

    private static boolean containsName(Map<UUID, String> restaurants, String name) {
        for (String existing : restaurants.values()) {
            // Exact, case-sensitive comparison, so "bistro" and "Bistro" count as different names.
            if (existing.equals(name)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------
    // SavedData 存取
    // ------------------------------------------------------------------

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Each owner becomes a compound holding its UUID and a list of uuid and name compounds.
        ListTag players = new ListTag();
        byOwner.forEach((owner, restaurants) -> {
            // Owners whose maps are empty are not written, so they disappear on the next load.
            if (restaurants.isEmpty()) {
                return;
            }
            CompoundTag playerTag = new CompoundTag();
            playerTag.m_128362_(TAG_PLAYER, owner);

            ListTag list = new ListTag();
            restaurants.forEach((uuid, name) -> {
                CompoundTag entryTag = new CompoundTag();
                entryTag.m_128362_(TAG_UUID, uuid);
                entryTag.m_128359_(TAG_NAME, name);
                list.add(entryTag);
            });
            playerTag.m_128365_(TAG_RESTAURANTS, list);
            players.add(playerTag);
        });
        tag.m_128365_(TAG_PLAYERS, players);
        return tag;
    }

    public static RestaurantRegistry load(CompoundTag tag) {
        RestaurantRegistry registry = new RestaurantRegistry();
        ListTag players = tag.m_128437_(TAG_PLAYERS, 10);
        for (int i = 0; i < players.size(); i++) {
            CompoundTag playerTag = players.m_128728_(i);
            // Player entries without a player UUID are skipped, along with all of their
            // restaurants.
            if (!playerTag.m_128403_(TAG_PLAYER)) {
                continue;
            }
            LinkedHashMap<UUID, String> restaurants = new LinkedHashMap<>();
            ListTag list = playerTag.m_128437_(TAG_RESTAURANTS, 10);
            for (int j = 0; j < list.size(); j++) {
                CompoundTag entryTag = list.m_128728_(j);
                // Restaurant entries without a uuid are skipped; loaded names are stored as read,
                // without trimming or validation.
                if (!entryTag.m_128403_(TAG_UUID)) {
                    continue;
                }
                restaurants.put(entryTag.m_128342_(TAG_UUID), entryTag.m_128461_(TAG_NAME));
            }
            // put means a player UUID that appears twice keeps only the last list read.
            registry.byOwner.put(playerTag.m_128342_(TAG_PLAYER), restaurants);
        }
        return registry;
    }
}
