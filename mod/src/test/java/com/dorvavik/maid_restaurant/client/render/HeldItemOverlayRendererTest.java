/*
 * Renders the overlay for a held chef license whose NBT holds a work cuboid, a three-point storage
 * set and a corner selection in progress. The test checks that exactly five boxes are drawn and
 * checks each box's bounds.
 */
package com.dorvavik.maid_restaurant.client.render;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.init.ModItems;

class HeldItemOverlayRendererTest extends HostTest {
    @Test
    void licenseShowsItsZonesAndTheCuboidBeingDragged() {
        // work: cuboid (0, 64, 0)-(4, 66, 5); storage: points (10, 64, 0), (12, 64, 0), (14, 64, 3)
        host.run("give chef_license 1 {zones:{work:{type:\"cuboid\",min:64L,max:1099511648322L},storage:{type:\"pointset\","
                + "points:[L;2748779069504L,3298534883392L,3848290709568L]}},select:{target:\"prep\",pointset:0b,corner:"
                + "4398046511168L}}");
        for (int i = 0; i < 9; i++)
            if (host.player().getInventory().getItem(i).is(ModItems.CHEF_LICENSE.get())) host.run("slot " + i);
        String out = host.run("overlay 20 63 20");
        // Five boxes in total: one for the work cuboid, one for each of the three storage points,
        // and one for the cuboid being dragged.
        assertTrue(out.contains(": 5 box(es)"), out);
        // Each box runs from its minimum corner to its maximum block plus one, inflated by about
        // 0.038 on every side. For example, the work cuboid's max x of 4 becomes 4 + 1 + 0.037 =
        // 5.037, and its min x of 0 becomes -0.038.
        for (String box : new String[]{"(-0.038, 63.962, -0.038) to (5.037, 67.038, 6.037)",
                "(9.962, 63.962, -0.038) to (11.038, 65.038, 1.038)", "(11.962, 63.962, -0.038) to (13.038, 65.038, 1.038)",
                "(13.962, 63.962, 2.963) to (15.038, 65.038, 4.037)", "(15.962, 63.962, -0.038) to (21.038, 65.038, 21.038)"})
            assertTrue(out.contains("box " + box), box);
    }
}
