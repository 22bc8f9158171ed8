/*
 * Checks that the client's restaurant list follows the login session. Once the host has started,
 * the list has already been received. A restaurant Dev creates shows up when acting as Dev but not
 * as Bob, who has just joined. After the host stops, both the received flag and the entries are
 * empty again.
 */
package com.dorvavik.maid_restaurant.client.event;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

class ClientSessionEventsTest {
    @TempDir
    Path world;

    @Test
    void listAskedOnLoginAndClearedOnLogout() {
        Host host = Host.start(world);
        try {
            assertTrue(ClientRestaurantList.received());
            RestaurantRegistry.get(host.server()).create(host.player().m_20148_(), "Diner");
            host.run("join Bob");
            host.run("as Bob");
            // Bob owns no restaurant, so his list stays empty even though Dev's Diner exists.
            assertEquals(List.of(), ClientRestaurantList.entries());
            host.run("as Dev");
            assertEquals("Diner", ClientRestaurantList.entries().get(0).name());
        } finally {
            host.stop();
        }
        // These checks run after stop, so logging out must have reset both the flag and the cached
        // entries.
        assertFalse(ClientRestaurantList.received());
        assertEquals(List.of(), ClientRestaurantList.entries());
    }
}
