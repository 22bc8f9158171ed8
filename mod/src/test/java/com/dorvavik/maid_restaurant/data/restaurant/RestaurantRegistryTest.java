/*
 * Tests the server's restaurant registry: name checks on create, the limit per owner, rename and
 * delete rules, and persistence with the world. Each test gets the registry from a running host
 * and uses a random owner id.
 */
package com.dorvavik.maid_restaurant.data.restaurant;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry.Fail;

import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class RestaurantRegistryTest extends HostTest {
    RestaurantRegistry registry;
    final UUID owner = UUID.randomUUID();

    @BeforeEach
    void loadRegistry() {
        registry = RestaurantRegistry.get(host.server());
    }

    @Test
    void createTrimsAndRejectsBadNames() {
        // Names are trimmed before they are stored and compared, so "  Diner  " is saved as
        // "Diner".
        RestaurantRegistry.Result created = registry.create(owner, "  Diner  ");
        assertEquals("Diner", created.entry().name());
        assertEquals(Fail.EMPTY, registry.create(owner, "   ").fail());
        // Thirty characters is the longest name allowed, so 31 fails with TOO_LONG while 30
        // succeeds.
        assertEquals(Fail.TOO_LONG, registry.create(owner, "x".repeat(31)).fail());
        assertTrue(registry.create(owner, "y".repeat(30)).isSuccess());
        // Names only have to be unique for one owner; another owner can create "Diner".
        assertEquals(Fail.DUPLICATE, registry.create(owner, "Diner").fail());
        assertTrue(registry.create(UUID.randomUUID(), "Diner").isSuccess());
    }

    @Test
    void limitOf16PerPlayer() {
        for (int i = 0; i < RestaurantRegistry.MAX_PER_PLAYER; i++) {
            assertTrue(registry.create(owner, "R" + i).isSuccess());
        }
        assertEquals(Fail.LIMIT, registry.create(owner, "R16").fail());
        // "R0" already exists, yet the result is LIMIT rather than DUPLICATE, so the limit is
        // checked before duplicates.
        assertEquals(Fail.LIMIT, registry.create(owner, "R0").fail());
        // findOrCreate trims the name and returns the existing "R3" even when the owner is at the
        // limit. Only a new name fails.
        assertEquals("R3", registry.findOrCreate(owner, " R3 ").entry().name());
        assertEquals(Fail.LIMIT, registry.findOrCreate(owner, "New").fail());
    }

    @Test
    void renameAndDeleteRules() {
        UUID diner = registry.create(owner, "Diner").entry().uuid();
        registry.create(owner, "Cafe");
        // Renaming to the restaurant's current name is not treated as a duplicate.
        assertTrue(registry.rename(owner, diner, "Diner").isSuccess());
        assertEquals(Fail.DUPLICATE, registry.rename(owner, diner, "Cafe").fail());
        UUID stranger = UUID.randomUUID();
        // A restaurant that belongs to someone else is reported as NOT_FOUND for both rename and
        // delete.
        assertEquals(Fail.NOT_FOUND, registry.rename(stranger, diner, "Mine").fail());
        assertEquals(Fail.NOT_FOUND, registry.delete(stranger, diner));
        assertEquals(Fail.NONE, registry.delete(owner, diner));
        assertNull(registry.find(diner));
    }

    @Test
    void savedWithTheWorldAndReadBack() {
        UUID diner = registry.create(owner, "Diner").entry().uuid();
        // Restarting on the same world folder reloads the saved registry, so the name and owner
        // must both be read back.
        host.stop();
        host = Host.start(world);
        RestaurantRegistry loaded = RestaurantRegistry.get(host.server());
        assertEquals("Diner", loaded.find(diner).name());
        assertEquals(owner, loaded.ownerOf(diner));
    }
}
