/*
 * Identifies a restaurant by UUID and display name, and stores it on item stacks under a
 * "restaurant" compound together with an optional owner UUID and owner name. Readers go through
 * restaurantTag and fall back to EMPTY or null when data is missing. set replaces the whole
 * compound, and copy duplicates it from one stack to another. appendTooltip combines these reads
 * into one gray tooltip line.
 */
package com.dorvavik.maid_restaurant.data.restaurant;

import com.dorvavik.maid_restaurant.utils.ClientUtil;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public record RestaurantKey(UUID uuid, String name) {
    private static final String TAG_RESTAURANT = "restaurant";
    private static final String TAG_UUID = "uuid";
    private static final String TAG_NAME = "name";
    private static final String TAG_OWNER = "owner";
    private static final String TAG_OWNER_NAME = "owner_name";

    /**
     * Sentinel UUID: isEmpty compares against it, and both set and getOwner treat an owner equal
     * to it as no owner.
     */
    public static final UUID NONE = new UUID(0L, 0L);
    public static final RestaurantKey EMPTY = new RestaurantKey(NONE, "");

    public boolean isEmpty() {
        return uuid.equals(NONE);
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_(TAG_UUID, uuid);
        tag.m_128359_(TAG_NAME, name);
        return tag;
    }

    public static RestaurantKey fromTag(CompoundTag tag) {
        // Presence is decided by the uuid key alone; without it the name is ignored and EMPTY is
        // returned.
        if (!tag.m_128403_(TAG_UUID)) {
            return EMPTY;
        }
        return new RestaurantKey(tag.m_128342_(TAG_UUID), tag.m_128461_(TAG_NAME));
    }

    public static RestaurantKey get(ItemStack itemStack) {
        return fromTag(restaurantTag(itemStack));
    }

    @Nullable
    public static UUID getOwner(ItemStack itemStack) {
        CompoundTag tag = restaurantTag(itemStack);
        if (!tag.m_128403_(TAG_OWNER)) {
            return null;
        }
        UUID owner = tag.m_128342_(TAG_OWNER);
        // A stored sentinel owner is reported as null, the same as a missing owner key.
        return owner.equals(NONE) ? null : owner;
    }

    public static String getOwnerName(ItemStack itemStack) {
        // Does no checking of its own; appendTooltip treats an empty result as having no owner
        // name.
        return restaurantTag(itemStack).m_128461_(TAG_OWNER_NAME);
    }

    /**
     * The restaurant compound, or an empty one when the stack has no tag; reading never adds a
     * tag to the stack.
     */
    private static CompoundTag restaurantTag(ItemStack itemStack) {
        CompoundTag tag = itemStack.m_41783_();
        return tag == null ? new CompoundTag() : tag.m_128469_(TAG_RESTAURANT);
    }

    public static void set(ItemStack itemStack, RestaurantKey key, @Nullable UUID owner, String ownerName) {
        // Starts from a new compound, so an owner written by an earlier call is dropped when owner
        // is null or the sentinel.
        CompoundTag tag = key.toTag();
        if (owner != null && !owner.equals(NONE)) {
            tag.m_128362_(TAG_OWNER, owner);
        }
        tag.m_128359_(TAG_OWNER_NAME, ownerName);
        itemStack.m_41784_().m_128365_(TAG_RESTAURANT, tag);
    }

    public static void copy(ItemStack from, ItemStack to) {
        CompoundTag tag = from.m_41783_();
        // Copies only when the source has a restaurant compound; otherwise the target keeps
        // whatever restaurant data it already had.
        if (tag != null && tag.m_128441_(TAG_RESTAURANT)) {
            to.m_41784_().m_128365_(TAG_RESTAURANT, tag.m_128469_(TAG_RESTAURANT).m_6426_());
        }
    }

    public static void appendTooltip(ItemStack itemStack, @Nullable Level level, List<Component> tooltip) {
        RestaurantKey restaurant = get(itemStack);
        if (restaurant.isEmpty()) {
            return;
        }

        String text = restaurant.name();
        String ownerName = getOwnerName(itemStack);
        UUID owner = getOwner(itemStack);

        // The owner name is appended only when it is non-empty, the owner is present, the level is
        // non-null and passes m_5776_, and the owner is not the local player. For example,
        // restaurant "Bistro" owned by another player named "Owner" renders as "Bistro（Owner）".
        if (!ownerName.isEmpty() && owner != null && level != null && level.m_5776_() && !ClientUtil.isLocalPlayer(owner)) {
            text = "%s（%s）".formatted(text, ownerName);
        }

        tooltip.add(Component.m_237113_(text).m_130940_(ChatFormatting.GRAY));
    }
}
