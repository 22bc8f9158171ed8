/*
 * Exercises the waiter license's restaurant selector: it creates two restaurants, renames one,
 * deletes it, and picks the other. The picked name is then read back from the license's NBT. The
 * static use helper is shared with other screen tests to give an item, hold it and use it.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;

import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import standin.host.Host;

class WaiterLicenseScreenTest extends HostTest {
    /** Gives the item and holds it; returns the output of `use`. */
    static String use(Host host, String item) {
        host.run("give " + item);
        Inventory inv = host.player().getInventory();
        for (int i = 0; i < 9; i++)
            if (!inv.getItem(i).isEmpty() && ForgeRegistries.ITEMS.getKey(inv.getItem(i).getItem()).getPath().equals(item)) host.run("slot " + i);
        return host.run("use");
    }

    @Test
    void selectorCreatesRenamesDeletesAndPicks() {
        assertTrue(use(host, "waiter_license").contains("[screen] open " + WaiterLicenseScreen.class.getName()));
        // The final "type  Bar" sends " Bar" with its leading space, so it is appended to the
        // existing name. That turns "Cafe" into "Cafe Bar".
        run("click 170 45", "click 200 63", "type Diner", "key enter", "click 200 79", "type Cafe", "key enter",
                "click 230 79", "type  Bar", "key enter");
        String shown = run("screen");
        assertTrue(shown.contains("\"Diner\"") && shown.contains("\"Cafe Bar\""));
        // Deletes the second row, so Cafe no longer appears anywhere on the screen.
        run("click 250 79");
        assertFalse(run("screen").contains("Cafe"));
        // Picking Diner shows it as the selected name in the header text at 171,43.
        assertTrue(run("click 200 63", "screen").contains("text 171,43 #FFB29487 \"Diner\""));
        assertTrue(run("close", "inv").contains("name:\"Diner\""));
    }
}
