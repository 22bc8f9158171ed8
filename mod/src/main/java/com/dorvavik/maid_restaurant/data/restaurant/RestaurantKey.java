/*
 * Ties an item stack to a restaurant by storing a small compound under the restaurant key of the
 * stack's tag, then reads it back for identity checks and tooltips. The record holds only uuid and
 * name. The owner UUID and owner name sit beside them in the same compound and are read by
 * separate static methods straight from the stack. Every reader goes through restaurantTag, so a
 * stack with no tag yields empty defaults rather than null. set builds a new compound from the key
 * each time, so a later set with a null owner writes no owner entry.
 */
package com.dorvavik.maid_restaurant.data.restaurant;

import com.dorvavik.maid_restaurant.client.event.ClientRestaurantList;
import com.dorvavik.maid_restaurant.utils.ClientUtil;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** 物品的门店身份——存于物品 NBT 的 {@code restaurant:{uuid,name}} 复合标签。
 * <p>门店 UUID 是身份;门店名与主人名只是快照。标签里还可带主人 UUID({@code owner})与主人名({@code owner_name})。 */
public record RestaurantKey(UUID uuid, String name) {
    private static final String TAG_RESTAURANT = "restaurant";
    private static final String TAG_UUID = "uuid";
    private static final String TAG_NAME = "name";
    private static final String TAG_OWNER = "owner"; // 主人 UUID 快照;缺省 = 无主人
    private static final String TAG_OWNER_NAME = "owner_name"; // 主人名快照(显示用)

    /** 全零 UUID,表示「没有门店」/「没有主人」。 */
    public static final UUID NONE = new UUID(0L, 0L);

    /** 「没有门店」的空键——{@code get} 在物品无此标签时返回它。 */
    public static final RestaurantKey EMPTY = new RestaurantKey(NONE, "");

    /** 键的 UUID 为 {@link #NONE} 时为 {@code true}。 */
    public boolean isEmpty() {
        // Only the UUID decides emptiness. A key with the NONE UUID and a non-empty name still
        // counts as empty, and a real UUID with an empty name does not.
        return uuid.equals(NONE);
    }

    /** 序列化为复合标签。 */
    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_(TAG_UUID, uuid);
        tag.m_128359_(TAG_NAME, name);
        return tag;
    }

    /** 反序列化;无 UUID 时返回 {@link #EMPTY}。 */
    public static RestaurantKey fromTag(CompoundTag tag) {
        // The name is read only after the uuid check passes, so a tag holding a name but no uuid
        // still maps to EMPTY.
        if (!tag.m_128403_(TAG_UUID)) return EMPTY;
        return new RestaurantKey(tag.m_128342_(TAG_UUID), tag.m_128461_(TAG_NAME));
    }

    /** 从物品读 {@code restaurant} 标签;无则返回 {@link #EMPTY}(非 null)。 */
    public static RestaurantKey get(ItemStack stack) {
        return fromTag(restaurantTag(stack));
    }

    /** 从物品读主人 UUID;缺失或全零时为 null。 */
    @Nullable
    public static UUID getOwner(ItemStack stack) {
        CompoundTag tag = restaurantTag(stack);
        if (!tag.m_128403_(TAG_OWNER)) return null;
        UUID owner = tag.m_128342_(TAG_OWNER);
        // An owner stored as the all-zero NONE UUID is treated like no owner at all, which matches
        // set: set never writes NONE as an owner.
        return owner.equals(NONE) ? null : owner;
    }

    /** 从物品读主人名快照;缺省为空串。 */
    public static String getOwnerName(ItemStack stack) {
        return restaurantTag(stack).m_128461_(TAG_OWNER_NAME);
    }

    /** 物品的 {@code restaurant} 标签;物品无 NBT 时返回空标签,读取不会给物品新建标签。 */
    private static CompoundTag restaurantTag(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // The fresh compound keeps every getter free of null checks. For a tagless stack, get sees
        // no uuid and returns EMPTY, and getOwner returns null.
        return tag == null ? new CompoundTag() : tag.m_128469_(TAG_RESTAURANT);
    }

    /** 把本键写入物品。{@code owner_name} 总是写入;{@code owner} 仅在非 null 且非全零时写入。 */
    public static void set(ItemStack stack, RestaurantKey key, @Nullable UUID owner, String ownerName) {
        CompoundTag tag = key.toTag();
        if (owner != null && !owner.equals(NONE)) tag.m_128362_(TAG_OWNER, owner);
        tag.m_128359_(TAG_OWNER_NAME, ownerName);
        stack.m_41784_().m_128365_(TAG_RESTAURANT, tag);
    }

    /** 清除物品上的 {@code restaurant} 标签;若其余 NBT 也已清空则移除整个标签。 */
    public static void clear(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return;
        tag.m_128473_(TAG_RESTAURANT);
        // Without this step, a stack that only ever carried the restaurant entry would keep a
        // leftover empty tag after clearing.
        if (tag.m_128456_()) stack.m_41751_(null);
    }

    /** 把 {@code from} 的 {@code restaurant} 标签整体复制到 {@code to}(含 {@code owner}/{@code owner_name})。
     * {@code from} 无标签则什么也不做。 */
    public static void copy(ItemStack from, ItemStack to) {
        CompoundTag tag = from.m_41783_();
        if (tag == null || !tag.m_128441_(TAG_RESTAURANT)) return;
        // The copy is written under the same restaurant key that set uses, so get, getOwner and
        // getOwnerName on the target then read the source's values.
        to.m_41784_().m_128365_(TAG_RESTAURANT, tag.m_128469_(TAG_RESTAURANT).m_6426_());
    }

    /** tooltip 辅助:有门店键时追加门店名。 */
    public static void appendTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltip) {
        RestaurantKey key = get(stack);
        // An empty key appends nothing; otherwise exactly one line is appended.
        if (key.isEmpty()) return;
        tooltip.add(nameComponent(stack, key, level));
    }

    /** {@link #appendTooltip} 的变体:门店已被删除时不追加。 */
    public static void appendTooltipIfBound(ItemStack stack, @Nullable Level level, List<Component> tooltip) {
        RestaurantKey key = get(stack);
        // When level is null, m_5776_ is false or the list has not arrived, isDeleted returns
        // false, and this behaves exactly like appendTooltip.
        if (key.isEmpty() || isDeleted(stack, level)) return;
        tooltip.add(nameComponent(stack, key, level));
    }

    /** 构造「门店名(主人名)」组件——客户端上优先用 {@code ClientRestaurantList} 的实时店名,
     * 主人不是本地玩家时附上主人名。 */
    private static Component nameComponent(ItemStack stack, RestaurantKey key, @Nullable Level level) {
        String name = key.name();
        // The stored name is only a snapshot. It is replaced by the name from ClientRestaurantList
        // only when level is non-null, m_5776_ holds and the list knows this UUID.
        if (level != null && level.m_5776_()) {
            String live = ClientRestaurantList.nameOf(key.uuid());
            if (live != null) name = live;
        }

        String ownerName = getOwnerName(stack);
        UUID owner = getOwner(stack);
        // 仅在主人不是本地玩家时标出主人名。
        if (!ownerName.isEmpty() && owner != null && level != null && level.m_5776_()
                && !ClientUtil.isLocalPlayer(owner)) {
            // Example: name Cafe with ownerName Host gives Cafe（Host）, with full-width parentheses
            // around the owner name.
            name = "%s（%s）".formatted(name, ownerName);
        }
        return Component.m_237113_(name).m_130940_(ChatFormatting.GRAY);
    }

    /** 门店是否已被删除——仅在客户端且已收到门店列表时判定:列表中有该店 -> 否;标记为已移除 -> 是;
     * 否则当主人是本地玩家时视为已删除。 */
    private static boolean isDeleted(ItemStack stack, @Nullable Level level) {
        // Until the list has been received nothing is known about deletion, so returning false
        // keeps the tooltip line.
        if (level == null || !level.m_5776_() || !ClientRestaurantList.received()) return false;
        RestaurantKey key = get(stack);
        if (ClientRestaurantList.nameOf(key.uuid()) != null) return false;
        if (ClientRestaurantList.isRemoved(key.uuid())) return true;
        UUID owner = getOwner(stack);
        // A restaurant that is neither listed nor marked removed counts as deleted only when its
        // stored owner is the local player. With any other owner, or with no owner, the line is
        // kept.
        return owner != null && ClientUtil.isLocalPlayer(owner);
    }
}
