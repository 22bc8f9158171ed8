/*
 * Drives the restaurant core through console lines. Setup places two chests at A and B, the first
 * holding two vegetable soups, then a core at CORE that is bound in its screen to a newly created
 * Diner restaurant. Helpers fill in a restock order in its own screen and move it into the core.
 * The tests check the binding on both sides, the settings stored on the order, batch queuing as
 * ticks pass, which bad orders are skipped, and that breaking the core drops the orders it holds.
 */
package com.dorvavik.maid_restaurant.block;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.blockentity.RestaurantCoreBlockEntity;
import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.ServingRequest.Kind;
import com.dorvavik.maid_restaurant.core.request.ServingRequest.Target;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.data.zone.CuboidZone;
import com.dorvavik.maid_restaurant.data.zone.ZoneSlot;
import com.dorvavik.maid_restaurant.data.zone.ZoneStorage;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.dorvavik.maid_restaurant.item.RestockOrderItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RestaurantCoreBlockTest extends HostTest {
    /**
     * Unlike the bell menu entry, the tree is wrapped in a root key, the form the cooking guide's
     * NBT takes here.
     */
    static final String SOUP = "{root:{ingredient:[{id:\"farmersdelight:vegetable_soup\",Count:1b}],recipe:\"farmersdelight:cooking/vegetable_soup\","
            + "capability:\"farmersdelight:cooking_pot\",children:[{ingredient:[{id:\"minecraft:carrot\",Count:1b}]},{ingredient:[{id:\"minecraft:potato\",Count:1b}]}]}}";
    /**
     * A and B are next to each other along x, so CuboidZone(A, B) spans both chests.
     */
    static final BlockPos CORE = new BlockPos(2, 64, 2), A = new BlockPos(5, 64, 5), B = new BlockPos(6, 64, 5);

    UUID diner;

    /** Dev places two chests (2 soups in the first) and a core, then binds the core to Diner in its screen. */
    @BeforeEach
    void placeAndBindCore() {
        diner = RestaurantRegistry.get(host.server()).create(host.player().m_20148_(), "Diner").entry().uuid();
        run("give chest 1 {BlockEntityTag:{Items:[{Slot:0b,id:\"farmersdelight:vegetable_soup\",Count:2b}]}}", "give chest", "give restaurant_core");
        // hold stops at the first match. The first call places one chest; once it is used up, the
        // second call finds the other.
        hold(Items.CHEST);
        run("useon 5 64 5 up");
        hold(Items.CHEST);
        run("useon 6 64 5 up");
        hold(ModItems.RESTAURANT_CORE.get());
        run("useon 2 64 2 up", "useon 2 64 2 north", "click 200 30", "click 180 45", "close");
    }

    int hold(Item item) {
        for (int i = 0; i < 9; i++)
            if (host.player().getInventory().getItem(i).getItem() == item) {
                host.run("slot " + i);
                return i;
            }
        // fail returns its generic type, so the method can end with it. The test fails when the
        // item is not in the hotbar.
        return fail("no " + item);
    }

    RestaurantCoreBlockEntity core(boolean client) {
        return (RestaurantCoreBlockEntity) (client ? Minecraft.getInstance().f_91073_ : host.player().serverLevel()).getBlockEntity(CORE);
    }

    List<CookingRequest> queue() {
        List<CookingRequest> out = new ArrayList<>();
        var pool = CookingRequestBus.getInstance(host.player().serverLevel()).pool(diner);
        if (pool != null) pool.getEntries().forEach(e -> out.add(e.getRequest()));
        return out;
    }

    /** In the order's screen: the guide into its slot, count 8, batch 3, then the two chests as a box. */
    ItemStack configureOrder() {
        run("give restock_order", "give cooking_guide 1 " + SOUP);
        // The index of the guide's hotbar slot is kept so the quick-move click can name that slot
        // in the order's screen.
        int guide = hold(ModItems.COOKING_GUIDE.get());
        hold(ModItems.RESTOCK_ORDER.get());
        run("use", "slotclick " + (28 + guide) + " quick", "click 230 70", "type 8", "key enter", "click 201 90", "release 201 90",
                "click 141 72", "useon 5 64 5 north", "useon 6 64 5 north");
        // The screen writes its settings onto the held item, so the stack in the main hand is the
        // configured order.
        return host.player().m_21205_();
    }

    void putInCore() {
        int order = hold(ModItems.RESTOCK_ORDER.get());
        // Opens the core's screen, quick-moves the held order into it and closes the screen.
        run("useon 2 64 2 north", "slotclick " + (39 + order) + " quick", "close");
    }

    @Test
    void coreBoundToDinerInItsScreen() {
        assertEquals(diner, core(false).getRestaurant().uuid());
        assertEquals(host.player().m_20148_(), core(false).getOwner());
        assertEquals("Diner", core(true).getRestaurant().name());
    }

    @Test
    void restockOrderConfiguredInItsScreen() {
        ItemStack order = configureOrder();
        assertEquals(8, RestockOrderItem.getCount(order));
        assertEquals(3, RestockOrderItem.getMaxBatch(order));
        assertEquals(new CuboidZone(A, B), RestockOrderItem.getZone(order));
        assertEquals(ModItems.COOKING_GUIDE.get(), RestockOrderItem.getInventory(order).getStackInSlot(0).getItem());
    }

    @Test
    void coreQueuesWhatIsShortInBatches() {
        configureOrder();
        putInCore();
        ItemStack order = core(false).getInventory().getStackInSlot(0);
        assertTrue(order.getItem() instanceof RestockOrderItem);
        // After 240 ticks, one request of 3 (the batch size) is queued. Its order id is the source
        // of both the cooking request and its bound serving request, and the targets are the two
        // chests as STORAGE, A then B.
        run("tick 240");
        UUID id = RestockOrderItem.getOrderId(order);
        List<CookingRequest> queued = queue();
        assertEquals(1, queued.size());
        CookingRequest first = queued.get(0);
        assertEquals(3, first.root.getCount());
        assertEquals(id, first.source);
        assertEquals(3, first.boundRequest.count);
        assertEquals(id, first.boundRequest.source);
        assertEquals(List.of(new Target(A, Kind.STORAGE), new Target(B, Kind.STORAGE)), first.boundRequest.targets);
        run("tick 240");
        // The order wants 8, and 2 soups already sit in the first chest, so 6 are short. Two
        // batches of 3 cover that, so the third interval adds no request.
        assertEquals(List.of(3, 3), queue().stream().map(r -> r.root.getCount()).toList());
        run("tick 240");
        assertEquals(2, queue().size());
    }

    @Test
    void ordersWithoutAreaTooLargeAreaOrZeroCountQueueNothing() {
        ItemStack order = configureOrder();
        ItemStack noArea = order.copy(), large = order.copy(), zero = order.copy();
        ZoneStorage.set(noArea, ZoneSlot.AREA, null);
        // The zone runs from A to A offset by 4, 5 and 6, far larger than the two-chest box.
        ZoneStorage.set(large, ZoneSlot.AREA, new CuboidZone(A, A.offset(4, 5, 6)));
        RestockOrderItem.setCount(zero, 0);
        var slots = core(false).getInventory();
        slots.setStackInSlot(0, noArea);
        slots.setStackInSlot(1, large);
        slots.setStackInSlot(2, zero);
        slots.setStackInSlot(3, order.copy());
        run("tick 240");
        // Only the full copy in slot 3 queues anything, and the order without an area is not even
        // given an order id.
        assertEquals(List.of(RestockOrderItem.getOrderId(slots.getStackInSlot(3))), queue().stream().map(r -> r.source).toList());
        assertFalse(RestockOrderItem.hasOrderId(slots.getStackInSlot(0)));
    }

    @Test
    void breakingTheCoreDropsItsOrders() {
        configureOrder();
        putInCore();
        String broken = run("break 2 64 2");
        // The break output lists the drops, and the restock order is among them.
        assertTrue(broken.contains(", drops ") && broken.contains("maid_restaurant:restock_order x1"), broken);
    }
}
