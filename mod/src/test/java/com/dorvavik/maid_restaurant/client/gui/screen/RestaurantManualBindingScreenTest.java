package com.dorvavik.maid_restaurant.client.gui.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;

import org.junit.jupiter.api.Test;

class RestaurantManualBindingScreenTest extends HostTest {
    @Test
    void creatingARestaurantBindsTheManualAndCloses() {
        assertTrue(WaiterLicenseScreenTest.use(host, "restaurant_manual").contains(RestaurantManualBindingScreen.class.getName()));
        for (String line : new String[]{"click 150 120", "click 180 138", "type Diner", "key enter"}) host.run(line);
        assertTrue(host.run("screen").contains("[screen] close"));
        assertTrue(host.run("inv").contains("| Diner\n"));
    }
}
