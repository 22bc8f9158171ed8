/*
 * Drives the portable menu screen through scripted clicks, keys and typing, then checks the item's
 * stored data and the server's cooking queue. Every test starts with two cooking guides, one
 * holding the soup tree and one the steamed bread tree. The first test builds a menu from empty:
 * it edits and renames dishes, binds it to a restaurant, marks serving targets, and submits an
 * order. The second checks that edits by a non-owner are refused. It also checks that orders from
 * an unbound menu, or for a dish that has been erased, never reach the queue.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.RequestPool;
import com.dorvavik.maid_restaurant.core.request.ServingRequest.Kind;
import com.dorvavik.maid_restaurant.core.request.ServingRequest.Target;
import com.dorvavik.maid_restaurant.data.menu.MenuData;
import com.dorvavik.maid_restaurant.data.menu.MenuEntry;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.item.MenuKind;
import com.dorvavik.maid_restaurant.item.ServingTargets;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.SubmitOrdersMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuScreenTest extends HostTest {
    /**
     * Recipe trees in SNBT, passed in as the root tag of the cooking guides. Each node lists its
     * ingredient, recipe and capability, plus one child node for each input.
     */
    static final String SOUP = "{ingredient:[{id:\"farmersdelight:vegetable_soup\",Count:1b}],recipe:\"farmersdelight:cooking/vegetable_soup\","
            + "capability:\"farmersdelight:cooking_pot\",children:[{ingredient:[{id:\"minecraft:carrot\",Count:1b}]},{ingredient:[{id:\"minecraft:potato\",Count:1b}]}]}";
    static final String BREAD = "{ingredient:[{id:\"minecraft:bread\",Count:1b}],recipe:\"farmersdelight:cooking/steamed_bread\","
            + "capability:\"farmersdelight:cooking_pot\",children:[{ingredient:[{id:\"minecraft:wheat\",Count:1b}]}]}";

    /**
     * The action-bar line a successful order prints. It is built from the translated key, so it
     * matches whatever language is loaded.
     */
    String sent;

    @BeforeEach
    void giveGuides() {
        sent = "[actionbar] " + Component.translatable("message.maid_restaurant.order_success").getString();
        run("give cooking_guide 1 {root:" + SOUP + "}", "give cooking_guide 1 {root:" + BREAD + "}");
    }

    /** Picks the hotbar slot holding the acting player's portable menu. */
    void holdMenu() {
        // Scans the nine hotbar slots and selects every slot holding a portable menu, so the last
        // matching slot ends up selected.
        for (int i = 0; i < 9; i++)
            if (host.player().getInventory().getItem(i).getItem() == ModItems.PORTABLE_MENU.get()) host.run("slot " + i);
    }

    ItemStack menu() {
        return host.player().m_21205_();
    }

    List<CookingRequest> queue(UUID restaurant) {
        List<CookingRequest> out = new ArrayList<>();
        RequestPool<CookingRequest> pool = CookingRequestBus.getInstance(host.player().serverLevel()).pool(restaurant);
        // A restaurant with no pool yet gives an empty list instead of a null one.
        if (pool != null) pool.getEntries().forEach(e -> out.add(e.getRequest()));
        return out;
    }

    /** A portable menu with the soup in slot 0, bound to Dev's restaurant "Diner", held by the acting player. */
    UUID boundMenu() {
        // The NBT stores the restaurant's uuid, name and owner directly, which binds the menu
        // without going through the binding screen.
        UUID diner = RestaurantRegistry.get(host.server()).create(host.player().m_20148_(), "Diner").entry().uuid();
        run("give portable_menu 1 {index_list:[I;0],entry_list:[{name:\"Soup\",root:" + SOUP + "}],restaurant:{uuid:"
                + NbtUtils.createUUID(diner) + ",name:\"Diner\",owner:" + NbtUtils.createUUID(host.player().m_20148_()) + "}}");
        holdMenu();
        return diner;
    }

    @Test
    void editBindMarkTargetsAndOrder() {
        run("give portable_menu");
        holdMenu();
        assertTrue(run("use").contains("[screen] open " + MenuScreen.class.getName()));
        // An unbound menu opens in edit mode, which the screen shows with the hovered bookmark
        // texture.
        assertTrue(run("screen").contains("bookmark_hovered.png"));   // unbound: edit mode
        run("click 260 70", "click 100 100", "click 133 91", "key enter", "click 260 102", "click 100 100", "click 151 91", "key enter");
        run("click 260 102");
        // Thirty backspaces erase the dish's default name before the new one is typed.
        for (int i = 0; i < 30; i++) run("key backspace");
        run("type Steamed Bread", "key enter", "click 245 75");
        // After the click at 245,75, the only entry left is index 1, the bread.
        assertEquals(List.of(1), List.copyOf(MenuData.getEntries(menu()).keySet()));
        // Adds the soup back into slot 0, so both dishes exist before binding.
        run("click 260 70", "click 100 100", "click 133 91", "key enter");
        run("click 260 50", "click 270 67", "type Diner", "key enter", "screen", "click 370 70", "close");
        Map<Integer, MenuEntry> entries = MenuData.getEntries(menu());
        assertEquals("Steamed Bread", entries.get(1).getName());
        assertEquals("vegetable_soup", entries.get(0).getInfo().output().getItem().toString());
        assertEquals("Diner", RestaurantKey.get(menu()).name());

        // Clicking the chest on its north face records the chest's own position as a STORAGE
        // target. Clicking the top face of the stone records the block above it (y 65) as a
        // PLACE_BLOCK target.
        run("setblock 1 64 1 chest", "setblock 3 64 1 stone", "useon 1 64 1 north", "useon 3 64 1 up");
        List<Target> targets = List.of(new Target(new BlockPos(1, 64, 1), Kind.STORAGE), new Target(new BlockPos(3, 65, 1), Kind.PLACE_BLOCK));
        assertEquals(targets, ServingTargets.get(menu()));
        // Orders the first dish, scrolls its count up by 2 to make 3, then orders the second dish
        // once.
        run("use", "click 260 70", "scroll 60 60 2", "click 260 102");
        assertTrue(run("click 55 195").contains(sent));
        List<CookingRequest> queued = queue(RestaurantKey.get(menu()).uuid());
        // Queued requests keep the order in which they were placed: 3 of the first dish, then 1 of
        // the second.
        assertEquals(List.of(3, 1), queued.stream().map(r -> r.root.getCount()).toList());
        for (CookingRequest r : queued) assertEquals(targets, r.boundRequest.targets);
        // Submitting consumes the targets: each request keeps a copy, and the menu's own list is
        // cleared.
        assertTrue(ServingTargets.get(menu()).isEmpty());
    }

    @Test
    void refusedEditsAndOrders() {
        UUID diner = boundMenu();
        String notOwner = RestaurantRegistry.failMessage(RestaurantRegistry.Fail.NOT_OWNER).getString();
        run("join Bob");
        // Bob receives a copy of Dev's bound menu, so the menu is bound but he is not its owner.
        host.player("Bob").getInventory().add(menu().copy());
        run("as Bob");
        holdMenu();
        // Bob tries to edit, delete and change the binding; each attempt must produce the
        // not-owner message.
        String bob = run("use", "click 370 70", "click 245 75", "click 349 50");
        assertTrue(bob.contains("[actionbar] " + notOwner));
        // Nothing changed: the single dish is still there and the binding is kept.
        assertEquals(1, MenuData.getEntries(menu()).size());
        assertFalse(RestaurantKey.get(menu()).isEmpty());

        run("close", "as Dev", "use", "click 260 70", "click 370 70", "click 349 50");
        // With the binding removed, placing an order asks the player to bind a restaurant first.
        assertTrue(run("click 370 70").contains(Component.translatable("message.maid_restaurant.bind_restaurant_first").getString()));
        // An order sent straight to the server with an empty restaurant key skips the screen's own
        // check. The assertions below show it is not queued either.
        NetworkHandler.sendToServer(new SubmitOrdersMessage(MenuKind.PORTABLE, RestaurantKey.EMPTY, List.of(new SubmitOrdersMessage.Order(0, 1))));
        run("click 260 50", "click 270 67", "click 245 75", "click 370 70");   // bound again, the ordered dish erased
        assertFalse(run("screen").contains("send_order"), "the erased dish's order is dropped");
        assertEquals(diner, RestaurantKey.get(menu()).uuid());
        // Clicking send after the erase produces no success message, and neither the queue nor the
        // host log shows one.
        assertFalse(run("click 55 195").contains(sent));
        assertTrue(queue(diner).isEmpty());
        assertFalse(host.log().contains(sent));
    }
}
