/*
 * Tests the /restaurant commands while the acting player holds a vegetable soup cooking guide.
 * Sending an order creates the Diner restaurant and queues a request scaled to the given count.
 * The list command shows Diner, and clear removes its pool. The failure messages cover a blank
 * name, an unknown restaurant, a missing guide or recipe, and a player without command access.
 */
package com.dorvavik.maid_restaurant.init.registry;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.RequestPool;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.init.ModItems;

import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandRegistryTest extends HostTest {
    /**
     * The soup tree has three children, so the check that each child has a count of 2 covers
     * carrot, potato and bowl.
     */
    static final String SOUP_GUIDE = "give cooking_guide 1 {root:{ingredient:[{id:\"farmersdelight:vegetable_soup\",Count:1b}],"
            + "recipe:\"farmersdelight:cooking/vegetable_soup\",capability:\"farmersdelight:cooking_pot\",children:["
            + "{ingredient:[{id:\"minecraft:carrot\",Count:1b}]},{ingredient:[{id:\"minecraft:potato\",Count:1b}]},"
            + "{ingredient:[{id:\"minecraft:bowl\",Count:1b}]}]}}";

    @BeforeEach
    void holdSoupGuide() {
        host.run(SOUP_GUIDE);
        // Selects the guide with a tag, the one that has the recipe.
        hold(s -> s.is(ModItems.COOKING_GUIDE.get()) && s.hasTag());
    }

    /**
     * Selects the first hotbar slot matching the predicate. If none matches, the selected slot
     * stays the same.
     */
    void hold(Predicate<ItemStack> wanted) {
        for (int i = 0; i < 9; i++) {
            if (wanted.test(host.player().getInventory().getItem(i))) {
                host.run("slot " + i);
                return;
            }
        }
    }

    /**
     * Returns null when the player has no restaurant named Diner, which lets tests check that
     * nothing was created.
     */
    UUID diner() {
        RestaurantRegistry.Entry entry = RestaurantRegistry.get(host.server()).findByName(host.player().getUUID(), "Diner");
        return entry == null ? null : entry.uuid();
    }

    @Test
    void sendListAndClear() {
        // Sending to a name the player does not own yet creates that restaurant.
        assertTrue(host.run("/restaurant cooking_request send Diner 2").contains("Cooking request sent"));
        RequestPool<CookingRequest> pool = CookingRequestBus.getInstance(host.server().overworld()).pool(diner());
        CookingRequest request = pool.getEntries().iterator().next().getRequest();
        assertEquals(2, request.root.getCount());
        request.root.getChildren().forEach(child -> assertEquals(2, child.getCount()));
        assertTrue(host.run("/restaurant list").contains("  Diner"));

        host.run("/restaurant cooking_request clear Diner");
        // After clear, the bus has no pool at all for the restaurant, not an empty one.
        assertNull(CookingRequestBus.getInstance(host.server().overworld()).pool(diner()));
    }

    @Test
    void failureMessages() {
        assertTrue(host.run("/restaurant cooking_request send \" \" 2").contains("The restaurant name is empty"));
        // Clear does not create restaurants, so an unknown name reports that no such restaurant
        // exists.
        assertTrue(host.run("/restaurant cooking_request clear Diner").contains("No restaurant named Diner"));
        // Selecting an empty slot leaves the main hand empty.
        hold(ItemStack::isEmpty);
        assertTrue(host.run("/restaurant cooking_request send Diner").contains("Hold a cooking guide with a recipe in your main hand"));
        host.run("give cooking_guide");
        hold(s -> s.is(ModItems.COOKING_GUIDE.get()) && !s.hasTag());
        assertTrue(host.run("/restaurant cooking_request send Diner").contains("Hold a cooking guide with a recipe in your main hand"));
        // A guide whose tag has no "root" counts as having no recipe, the same as a guide with no
        // tag at all.
        host.run("give cooking_guide 1 {display:{Name:'\"Notes\"'}}");   // renamed, no recipe
        hold(s -> s.is(ModItems.COOKING_GUIDE.get()) && s.hasTag() && !s.getTag().contains("root"));
        assertTrue(host.run("/restaurant cooking_request send Diner").contains("Hold a cooking guide with a recipe in your main hand"));
        // None of the failed sends created Diner.
        assertNull(diner());
        host.run("join Bob");
        // Bob gets the unknown-command error, so /restaurant is not available to him.
        assertTrue(host.run("as Bob /restaurant list").contains("Unknown or incomplete command"));
    }
}
