package com.dorvavik.maid_restaurant.client.event;

import com.dorvavik.maid_restaurant.network.message.RestaurantListMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side cache of the restaurant list sent by the server in a
 * {@link com.dorvavik.maid_restaurant.network.message.RestaurantListMessage}. Each update replaces the list
 * wholesale; ids that were in the previous list but not the new one are remembered as removed, and the
 * just-created id is kept until {@link #takeCreated} consumes it.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientRestaurantList {

    private static List<RestaurantListMessage.Entry> entries = List.of();
    private static final Set<UUID> removed = new HashSet<>();
    private static int version;
    private static boolean received;
    @Nullable
    private static UUID created;

    private ClientRestaurantList() {
    }

    public static void accept(RestaurantListMessage message) {
        // Immutable snapshot, so later changes to the message's list do not reach the cache.
        List<RestaurantListMessage.Entry> next = List.copyOf(message.entries());
        for (RestaurantListMessage.Entry previous : entries) {
            if (!contains(next, previous.uuid())) {
                // Ids stay in the removed set until clear(), even if a later list contains them
                // again.
                removed.add(previous.uuid());
            }
        }
        entries = next;
        // Overwritten on every update, including with null, so an id not yet taken is lost on the
        // next message.
        created = message.created();
        received = true;
        // Screens can compare against the last version they saw to know when to rebuild.
        version++;
        // The error is a translation key shown as an overlay message.
        if (!message.error().isEmpty()) {
            Minecraft.m_91087_().f_91065_.m_93063_(
                    Component.m_237115_(message.error()), false);
        }
    }

    public static List<RestaurantListMessage.Entry> entries() {
        return entries;
    }

    public static int version() {
        return version;
    }

    /** Consumes and returns the id the player just created, if this snapshot introduced one. */
    @Nullable
    public static UUID takeCreated() {
        UUID result = created;
        created = null;
        return result;
    }

    @Nullable
    public static String nameOf(UUID uuid) {
        for (RestaurantListMessage.Entry entry : entries) {
            if (entry.uuid().equals(uuid)) {
                return entry.name();
            }
        }
        return null;
    }

    public static boolean isRemoved(UUID uuid) {
        return removed.contains(uuid);
    }

    /** True once the server has answered for this connection. */
    public static boolean received() {
        return received;
    }

    public static void clear() {
        entries = List.of();
        removed.clear();
        created = null;
        received = false;
        // Bumped here too, so views built from the old list rebuild after logout.
        version++;
    }

    private static boolean contains(List<RestaurantListMessage.Entry> entries, UUID uuid) {
        for (RestaurantListMessage.Entry entry : entries) {
            if (entry.uuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }
}
