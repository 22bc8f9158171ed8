/*
 * Tests the chef license's zone picking and restaurant binding. Choosing a slot in the screen and
 * then clicking blocks in the world stores zones in the license's NBT. The work zone is a cuboid
 * made from two corners, and the storage zone is a point set. Corners more than 320 blocks apart
 * restart the selection. Sneaking, or ending a point set with no points, cancels the selection and
 * keeps whatever zone was stored before.
 */
package com.dorvavik.maid_restaurant.item;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.zone.CuboidZone;
import com.dorvavik.maid_restaurant.data.zone.PointsetZone;
import com.dorvavik.maid_restaurant.data.zone.ZoneSelection;
import com.dorvavik.maid_restaurant.data.zone.ZoneSlot;
import com.dorvavik.maid_restaurant.data.zone.ZoneStorage;
import com.dorvavik.maid_restaurant.init.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import standin.host.Host;

class ChefLicenseItemTest extends HostTest {
    /** Gives a chef license (with SNBT data) and holds it. */
    static void holdLicense(Host host, String snbt) {
        host.run("give chef_license 1 " + snbt);
        Inventory inv = host.player().getInventory();
        // Selects every hotbar slot holding a chef license, so the last one found stays in hand.
        for (int i = 0; i < 9; i++)
            if (inv.getItem(i).is(ModItems.CHEF_LICENSE.get())) host.run("slot " + i);
    }

    ItemStack held() {
        return host.player().getMainHandItem();
    }

    @Test
    void screenPicksZonesAndBindsDiner() {
        holdLicense(host, "");
        // The work cuboid gets its two corners from the two useon clicks. The three storage chests
        // are added as points, and the final use ends the point set.
        run("use", "click 267 114", "useon 0 64 0 north", "useon 4 66 5 east", "use", "click 285 132",
                "setblock 10 64 0 chest", "setblock 12 64 0 chest", "setblock 14 64 3 chest",
                "useon 10 64 0 north", "useon 12 64 0 north", "useon 14 64 3 north", "use");
        assertEquals(new CuboidZone(new BlockPos(0, 64, 0), new BlockPos(4, 66, 5)), ZoneStorage.get(held(), ZoneSlot.WORK));
        PointsetZone points = new PointsetZone();
        List.of(new BlockPos(10, 64, 0), new BlockPos(12, 64, 0), new BlockPos(14, 64, 3)).forEach(points::add);
        assertEquals(points, ZoneStorage.get(held(), ZoneSlot.STORAGE));
        assertFalse(ZoneSelection.isSelecting(held()));
        String screen = run("use", "click 200 78", "click 215 149", "type Diner", "key enter", "screen");
        // The cuboid from (0,64,0) to (4,66,5) counts blocks inclusively, giving 5 by 3 by 6.
        assertTrue(screen.contains("\"5x3x6\"") && screen.contains("\"3 points\""));
        run("close");
        assertEquals("Diner", RestaurantKey.get(held()).name());
        // Binding shows the restaurant name in the license's inventory listing.
        assertTrue(run("inv").contains("| Diner\n"));
    }

    @Test
    void cornersFartherThan320ApartStartOver() {
        holdLicense(host, "");
        // The x distance 321 is over the limit, so the selection restarts: no corner is kept and
        // no work zone is stored.
        run("use", "click 267 114", "useon 0 64 0 north", "useon 321 64 0 north");
        assertTrue(ZoneSelection.isSelecting(held()));
        assertNull(ZoneSelection.getCorner(held()));
        assertNull(ZoneStorage.get(held(), ZoneSlot.WORK));
        run("useon 0 64 0 north", "useon 320 64 0 north");
        // A distance of exactly 320 is allowed, and x from 0 to 320 inclusive is a 321-block
        // cuboid of height and depth 1.
        assertEquals(321, ZoneStorage.get(held(), ZoneSlot.WORK).size());
    }

    @Test
    void sneakingOrAnEmptyPointsetCancelsAndKeepsTheStoredZone() {
        holdLicense(host, "{zones:{work:{type:\"cuboid\",min:64L,max:64L}}}");
        // Sneaking while placing the second corner cancels the selection and leaves the work zone
        // from the NBT unchanged.
        run("use", "click 267 114", "useon 3 64 3 north", "sneak on", "useon 5 64 5 north", "sneak off");
        assertFalse(ZoneSelection.isSelecting(held()));
        assertEquals(new CuboidZone(new BlockPos(0, 64, 0), new BlockPos(0, 64, 0)), ZoneStorage.get(held(), ZoneSlot.WORK));
        // Using the license again with no points picked cancels the point set, and the stored work
        // zone keeps its size of 1.
        run("use", "click 285 114", "use");
        assertFalse(ZoneSelection.isSelecting(held()));
        assertEquals(1, ZoneStorage.get(held(), ZoneSlot.WORK).size());
        // Even with one point picked, a sneaking use cancels, so no storage zone is saved.
        run("use", "click 285 132", "useon 3 64 3 north", "sneak on", "use");
        assertFalse(ZoneSelection.isSelecting(held()));
        assertNull(ZoneStorage.get(held(), ZoneSlot.STORAGE));
    }
}
