/*
 * Drives the order bell through console lines. Setup marks a chest as storage and a stone top as a
 * place target with the bell item, places the bell with sneak held, creates a restaurant named
 * Diner in the registry, and gives a bell menu that lists two dishes. The tests then check four
 * things: the targets are kept on server and client and survive a restart; using the menu on the
 * bell queues cooking requests bound to those targets; using it anywhere else throws away the
 * pending order; the renderer shows a shake after a click.
 */
package com.dorvavik.maid_restaurant.block;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.blockentity.OrderBellBlockEntity;
import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.ServingRequest.Kind;
import com.dorvavik.maid_restaurant.core.request.ServingRequest.Target;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.item.BellMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class OrderBellBlockTest extends HostTest {
    /**
     * SOUP and BREAD are request trees in NBT form. Each holds a dish's ingredient, recipe and
     * cooking-pot capability, with one child per raw ingredient.
     */
    static final String SOUP = "{ingredient:[{id:\"farmersdelight:vegetable_soup\",Count:1b}],recipe:\"farmersdelight:cooking/vegetable_soup\","
            + "capability:\"farmersdelight:cooking_pot\",children:[{ingredient:[{id:\"minecraft:carrot\",Count:1b}]},{ingredient:[{id:\"minecraft:potato\",Count:1b}]}]}";
    static final String BREAD = "{ingredient:[{id:\"minecraft:bread\",Count:1b}],recipe:\"farmersdelight:cooking/steamed_bread\","
            + "capability:\"farmersdelight:cooking_pot\",children:[{ingredient:[{id:\"minecraft:wheat\",Count:1b}]}]}";
    static final BlockPos BELL = new BlockPos(5, 65, 1);
    /**
     * The expected list follows the order in which setup marks them: the chest first, then the
     * block above the stone's clicked top face.
     */
    static final List<Target> TARGETS = List.of(new Target(new BlockPos(1, 64, 1), Kind.STORAGE), new Target(new BlockPos(3, 65, 1), Kind.PLACE_BLOCK));

    /**
     * Set up anew for each test. It keys the queue lookup and is written into the menu's
     * restaurant NBT.
     */
    UUID diner;

    /** Dev marks a chest and a stone top with the order bell item, then places the bell on another stone. */
    @BeforeEach
    void placeBellAndHoldMenu() {
        run("give order_bell", "setblock 1 64 1 chest", "setblock 3 64 1 stone", "setblock 5 64 1 stone");
        hold(ModItems.ORDER_BELL.get());
        run("useon 1 64 1 north", "useon 3 64 1 up", "sneak on", "useon 5 64 1 up", "sneak off");
        // The restaurant is created straight in the registry. Its uuid and owner are then embedded
        // in the menu item, so orders from the menu go to this restaurant's pool.
        diner = RestaurantRegistry.get(host.server()).create(host.player().m_20148_(), "Diner").entry().uuid();
        run("give bell_menu 1 {index_list:[I;0,1],entry_list:[{name:\"Soup\",root:" + SOUP + "},{name:\"Bread\",root:" + BREAD + "}],restaurant:{uuid:"
                + NbtUtils.createUUID(diner) + ",name:\"Diner\",owner:" + NbtUtils.createUUID(host.player().m_20148_()) + "}}");
        hold(ModItems.BELL_MENU.get());
    }

    void hold(Item item) {
        // All nine hotbar slots are scanned without stopping, so if several match, the last one
        // ends up selected.
        for (int i = 0; i < 9; i++)
            if (host.player().getInventory().getItem(i).getItem() == item) host.run("slot " + i);
    }

    OrderBellBlockEntity bell(boolean client) {
        // Reads the same block entity from either the client level or the server level, so the
        // tests can compare what was synced.
        return (OrderBellBlockEntity) (client ? Minecraft.getInstance().f_91073_ : host.player().serverLevel()).getBlockEntity(BELL);
    }

    List<CookingRequest> queue() {
        List<CookingRequest> out = new ArrayList<>();
        // The pool is null when nothing was ever queued for the restaurant, and the result is then
        // an empty list.
        var pool = CookingRequestBus.getInstance(host.player().serverLevel()).pool(diner);
        if (pool != null) pool.getEntries().forEach(e -> out.add(e.getRequest()));
        return out;
    }

    /** Picks both dishes in the bell menu's screen and sends them: the order waits on the menu. */
    void pickTwo() {
        run("use", "click 260 70", "click 260 102", "click 55 195");
        // Each test starts from a pending order of two dishes stored on the held menu, not in the
        // queue.
        assertEquals(2, BellMenuItem.getOrderEntries(host.player().m_21205_()).size());
    }

    @Test
    void placedBellKeepsTargets() {
        assertEquals(TARGETS, bell(false).getTargets());
        assertEquals(TARGETS, bell(true).getTargets());
        // The bell item is gone from the inventory, so placing it used it up.
        assertFalse(run("inv").contains("maid_restaurant:order_bell x"));
        // The restart reuses the same world, so this check shows the targets were saved with the
        // block.
        host.stop();
        host = Host.start(world);
        assertEquals(TARGETS, bell(false).getTargets());
    }

    @Test
    void bellMenuOrdersForTheBellsTargets() {
        pickTwo();
        // Picking the dishes alone queues nothing. Only using the menu on the bell block does.
        assertTrue(queue().isEmpty());
        assertTrue(run("useon 5 65 1").contains("[actionbar] " + Component.translatable("message.maid_restaurant.order_success").getString()));
        List<CookingRequest> queued = queue();
        assertEquals(List.of("vegetable_soup", "bread"),
                queued.stream().map(r -> r.root.getIngredient().getItems()[0].getItem().toString()).toList());
        for (CookingRequest r : queued) assertEquals(TARGETS, r.boundRequest.targets);
        // A successful order clears the entries from the menu.
        assertTrue(BellMenuItem.getOrderEntries(host.player().m_21205_()).isEmpty());
    }

    @Test
    void pendingOrderUsedElsewhereIsDropped() {
        String warning = "[actionbar] " + Component.translatable("message.maid_restaurant.use_on_bell").getString();
        pickTwo();
        // Using the menu on another block shows the warning and drops the pending order.
        assertTrue(run("useon 3 64 1 up").contains(warning));
        assertTrue(BellMenuItem.getOrderEntries(host.player().m_21205_()).isEmpty());
        pickTwo();
        // The same happens when the menu is used in the air.
        assertTrue(run("use").contains(warning));
        assertTrue(BellMenuItem.getOrderEntries(host.player().m_21205_()).isEmpty());
        // Neither failed use queued anything.
        assertTrue(queue().isEmpty());
    }


    /** The overlay prints what the bell's renderer drew: its box, and its part bone shaken by a click until the clip ends. */
    @Test
    void rungBellIsDrawnShakingThenAtRest() {
        String rest = "order_bell at 5, 65, 1: box (5.250, 65.000, 1.250) to (5.750, 65.375, 1.750)";
        assertTrue(drawnBell().contains(rest) && drawnBell().endsWith("bone rot 0.0,0.0,0.0"));
        run("slot 8", "useon 5 65 1");
        // The three checks come 3, 6 and 9 ticks after the click, and each one sees a rotation
        // that is not zero. After 7 more ticks, 16 in all, the bone is back at rest and the box is
        // the same.
        for (int tick = 0; tick < 3; tick++) {
            run("tick 3");
            assertFalse(drawnBell().endsWith("bone rot 0.0,0.0,0.0"));
        }
        run("tick 7");
        assertTrue(drawnBell().contains(rest) && drawnBell().endsWith("bone rot 0.0,0.0,0.0"));
    }

    String drawnBell() {
        // orElseThrow fails the test when the overlay drew no bell.
        return run("overlay").lines().filter(l -> l.contains("order_bell at")).findFirst().orElseThrow();
    }
}
