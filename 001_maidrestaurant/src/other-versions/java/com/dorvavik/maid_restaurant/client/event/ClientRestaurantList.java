/*
 * Keeps the client's latest copy of a restaurant list sent by the server, as static state shared
 * by every caller. accept replaces the list, remembers UUIDs that dropped out of it, stores a
 * pending created UUID and bumps a version counter, while clear resets all of these. Readers poll
 * version to notice changes and call takeCreated to consume the pending UUID once.
 */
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

@OnlyIn(Dist.CLIENT)
public final class ClientRestaurantList {

    private static List<RestaurantListMessage.Entry> entries = List.of();

    /**
     * Only grows between clear calls, so an entry that drops out stays marked even if a later
     * message lists it again.
     */
    private static final Set<UUID> removed = new HashSet<>();
    /**
     * Raised by every accept and clear, so a caller that compares it with a stored value sees any
     * change.
     */
    private static int version = 0;
    private static @Nullable UUID created = null;

    private ClientRestaurantList() {
    }

    public static void accept(RestaurantListMessage message) {
        // Example: entries A and B are held and the message lists B and C; A goes into removed,
        // entries become B and C, and version rises by one.
        List<RestaurantListMessage.Entry> next = List.copyOf(message.entries());
        for (RestaurantListMessage.Entry previous : entries) {
            if (!contains(next, previous.uuid())) {
                removed.add(previous.uuid());
            }
        }
        entries = next;
        created = message.created();
        version++;
        if (!message.error().isEmpty()) {
            Minecraft.m_91087_().f_91065_.m_93063_(Component.m_237115_(message.error()), false);
        }
    }

    public static List<RestaurantListMessage.Entry> entries() {
        return entries;
    }

    public static int version() {
        return version;
    }

    public static @Nullable UUID takeCreated() {
        UUID result = created;
        created = null;
        return result;
    }

    public static @Nullable String nameOf(UUID uuid) {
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

    public static void clear() {
        entries = List.of();
        removed.clear();
        created = null;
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
