/*
 * Tests the restaurant manual's order list as the client sees it. Setup gives a bread guide,
 * queues two bread requests (x2 and x1) for Diner, and binds a manual to Diner by clicking through
 * the binding screen. hold selects a hotbar item, queue reads request ids from the server pool,
 * and bobWatches has a second player open a copy of the bound manual. The tests check what the
 * screen lists, pushes to an open screen, cancel rights, and that order replies for another
 * restaurant or another request number are dropped.
 */
package com.dorvavik.maid_restaurant.network;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.RequestPool;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantOrderInfo;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.network.message.CancelRestaurantOrderMessage;
import com.dorvavik.maid_restaurant.network.message.RestaurantOrdersMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RestaurantOrderSyncTest extends HostTest {
    /**
     * Bread through the steamed_bread recipe in the cooking pot, from a single wheat.
     */
    static final String GUIDE = "give cooking_guide 1 {root:{ingredient:[{id:\"minecraft:bread\",Count:1b}],"
            + "recipe:\"farmersdelight:cooking/steamed_bread\",capability:\"farmersdelight:cooking_pot\","
            + "children:[{ingredient:[{id:\"minecraft:wheat\",Count:1b}]}]}}";
    RestaurantRegistry.Entry diner;

    @BeforeEach
    void bindManualToDiner() {
        host.run(GUIDE);
        hold(ModItems.COOKING_GUIDE.get());
        host.run("/restaurant cooking_request send Diner 2");
        // With no count the request is for one, which shows as x1 beside the earlier x2.
        host.run("/restaurant cooking_request send Diner");
        host.run("give restaurant_manual");
        hold(ModItems.RESTAURANT_MANUAL.get());
        host.run("use");
        // Clicks at these fixed screen coordinates bind the held manual; the first test then finds
        // its key pointing to Diner.
        host.run("click 150 120");
        host.run("click 150 136");
        diner = RestaurantRegistry.get(host.server()).findByName(host.player().getUUID(), "Diner");
    }

    /**
     * Searches only hotbar slots 0 to 8 and selects the first match, returning that stack. An
     * AssertionError makes a missing item fail the test.
     */
    ItemStack hold(Item item) {
        for (int i = 0; i < 9; i++) {
            if (host.player().getInventory().getItem(i).is(item)) {
                host.run("slot " + i);
                return host.player().getInventory().getItem(i);
            }
        }
        throw new AssertionError("no " + item);
    }

    /**
     * Ids in the pool's iteration order; the cancel test treats index 0 as the first queued
     * request, the x2 one.
     */
    List<UUID> queue() {
        List<UUID> ids = new ArrayList<>();
        RequestPool<?> pool = CookingRequestBus.getInstance(host.server().overworld()).pool(diner.uuid());
        for (RequestPool<?>.Entry e : pool.getEntries()) ids.add(e.getId());
        return ids;
    }

    /** Bob holds and opens a copy of Dev's bound manual; Dev holds the guide. */
    void bobWatches() {
        // Must be called while Dev holds the bound manual: its tag is copied before he switches,
        // so Bob's copy carries the same restaurant key.
        String tag = host.player().getInventory().getSelected().getTag().toString();
        hold(ModItems.COOKING_GUIDE.get());
        host.run("join Bob");
        host.run("as Bob");
        host.run("give restaurant_manual 1 " + tag);
        hold(ModItems.RESTAURANT_MANUAL.get());
        host.run("use");
    }

    @Test
    void boundManualListsOrdersAndSneakingRebinds() {
        assertTrue(host.log().contains("open com.dorvavik.maid_restaurant.client.gui.screen.RestaurantManualBindingScreen"));
        assertEquals(diner.uuid(), RestaurantKey.get(host.player().getInventory().getSelected()).uuid());
        assertTrue(host.run("use").contains("open com.dorvavik.maid_restaurant.client.gui.screen.RestaurantManualScreen"));
        String screen = host.run("screen");
        assertTrue(screen.contains("\"Bread\"") && screen.contains("\"x2\"") && screen.contains("\"x1\"") && screen.contains("\"Queued\""), screen);
        host.run("close");
        host.run("sneak on");
        assertTrue(host.run("use").contains("open com.dorvavik.maid_restaurant.client.gui.screen.RestaurantManualBindingScreen"));
    }

    @Test
    void openScreenGetsPushesUntilClosed() {
        bobWatches();
        // Sent as Dev while Bob's screen is open; ten ticks later Bob's screen already shows x3
        // without reopening.
        host.run("as Dev /restaurant cooking_request send Diner 3");
        host.run("tick 10");
        assertTrue(host.run("screen").contains("\"x3\""));
        Screen manual = Minecraft.getInstance().f_91080_;
        host.run("close");
        Minecraft.getInstance().f_91080_ = manual; // shown again on Bob's client only: the server was told it closed
        host.run("as Dev /restaurant cooking_request send Diner 4");
        host.run("tick 10");
        // After the close the server stops pushing, so x4 never arrives even though the screen is
        // back.
        assertFalse(host.run("screen").contains("\"x4\""));
    }

    @Test
    void onlyTheOwnerCancels() {
        host.run("use");
        UUID first = queue().get(0);
        // Clicks the cancel mark on the first row, removing the x2 request from both the screen
        // and the server pool.
        host.run("click 305 76");
        String screen = host.run("screen");
        assertFalse(screen.contains("\"x2\""), screen);
        assertTrue(screen.contains("\"x1\""));
        assertFalse(queue().contains(first));
        host.run("close");

        bobWatches();
        // Bob, who does not own the restaurant, sees no cancel mark.
        assertFalse(host.run("screen").contains("cross_mark"));
        // Sending the cancel message directly as Bob is refused, and the queue keeps its one
        // request.
        NetworkHandler.sendToServer(new CancelRestaurantOrderMessage(true, queue().get(0)));
        assertEquals(1, queue().size());
    }

    @Test
    void repliesForAnotherRestaurantOrAnOldRequestAreDropped() {
        host.run("use");
        // One made-up order of 9 bread; seeing x9 on screen shows whether a reply was accepted.
        List<RestaurantOrderInfo> nine = List.of(new RestaurantOrderInfo(UUID.randomUUID(), Ingredient.of(Items.BREAD), 9, false, 0));
        ServerPlayer dev = host.player();
        // A key for another restaurant is dropped.
        NetworkHandler.sendToClientPlayer(new RestaurantOrdersMessage(new RestaurantKey(UUID.randomUUID(), "Other"), 0, nine, List.of()), dev);
        // Diner's key with 1000 in place of 0 in the second field is also dropped.
        NetworkHandler.sendToClientPlayer(new RestaurantOrdersMessage(diner.asKey(), 1000, nine, List.of()), dev);
        assertFalse(host.run("screen").contains("\"x9\""));
        NetworkHandler.sendToClientPlayer(new RestaurantOrdersMessage(diner.asKey(), 0, nine, List.of()), dev);
        assertTrue(host.run("screen").contains("\"x9\""));
    }
}
