package com.dorvavik.maid_restaurant.client.gui.screen;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

class RestaurantManualBindingScreenTest {
    @TempDir
    Path world;

    @Test
    void creatingARestaurantBindsTheManualAndCloses() {
        Host host = Host.start(world);
        try {
            assertTrue(WaiterLicenseScreenTest.use(host, "restaurant_manual").contains(RestaurantManualBindingScreen.class.getName()));
            for (String line : new String[]{"click 150 120", "click 180 138", "type Diner", "key enter"}) host.run(line);
            assertTrue(host.run("screen").contains("[screen] close"));
            assertTrue(host.run("inv").contains("| Diner\n"));
        } finally {
            host.stop();
        }
    }
}
