/*
 * Opens the restaurant manual's binding screen and creates a restaurant named Diner from it.
 * Pressing enter closes the screen, and the manual's inventory listing then shows the new name.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;

import org.junit.jupiter.api.Test;

class RestaurantManualBindingScreenTest extends HostTest {
    @Test
    void creatingARestaurantBindsTheManualAndCloses() {
        assertTrue(WaiterLicenseScreenTest.use(host, "restaurant_manual").contains(RestaurantManualBindingScreen.class.getName()));
        run("click 150 120", "click 180 138", "type Diner");
        assertTrue(run("key enter").contains("[screen] close"));
        assertTrue(host.run("inv").contains("| Diner\n"));
    }
}
