/*
 * Tests the cooking and serving request buses for one world. The first test queues a cooking
 * request, binds a serving request to it, gives it a source, and has a maid claim it. It then
 * stops and restarts the host on the same world folder and checks that owner, tree, count and
 * sources are read back. The second test records every RestaurantOrdersChangedEvent. It checks
 * that cancelling a cooking request also removes its serving request, and that clearing drops the
 * pool.
 */
package com.dorvavik.maid_restaurant.core.request;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.core.tree.RecipeNode;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

class CookingRequestBusTest {
    @TempDir
    Path world;
    Host host;
    /**
     * Random ids for the restaurant and the maid, so data from other tests cannot collide with
     * them.
     */
    final UUID diner = UUID.randomUUID(), maid = UUID.randomUUID();

    /**
     * Runs after every test, so each test must call start before this, or host would still be
     * null.
     */
    @AfterEach
    void stop() {
        host.stop();
    }

    /**
     * Starts a host on the shared temporary world. Calling it a second time reopens the same saved
     * world.
     */
    ServerLevel start() {
        host = Host.start(world);
        return host.server().overworld();
    }

    @Test
    void queuesAreSavedWithTheWorldAndReadBack() throws Exception {
        ServerLevel level = start();
        CookingRequest request = new CookingRequest(RecipeNode.fromNBT(TagParser.parseTag("{ingredient:[{id:\"minecraft:bread\",Count:1b}],count:3}")));
        // Binding sets the serving request's dish to bread and its count to 3, and the cooking
        // request keeps the link in boundRequest.
        ServingRequest serving = request.bindRequest(Ingredient.of(Items.BREAD), 3);
        serving.sources.add(new ServingRequest.Source(new BlockPos(1, 2, 3), 3));
        CookingRequestBus.getInstance(level).enqueue(diner, request, 42L);
        // Claiming sets the entry's owner to the maid; the owner must survive the save.
        CookingRequestBus.getInstance(level).pool(diner).claim(request.id, maid);
        ServingRequestBus.getInstance(level).enqueue(diner, serving);
        // Stopping the host saves the world, so this first level instance must not be used after
        // this point.
        host.stop();

        level = start();
        RequestPool<CookingRequest>.Entry entry = CookingRequestBus.getInstance(level).pool(diner).get(request.id);
        assertEquals(maid, entry.getOwner());
        assertEquals(request.root, entry.getRequest().root);
        // The link to the serving request is saved with the cooking request, including its count.
        assertEquals(3, entry.getRequest().boundRequest.count);
        ServingRequest read = ServingRequestBus.getInstance(level).pool(diner).get(request.id).getRequest();
        assertEquals(List.of(new ServingRequest.Source(new BlockPos(1, 2, 3), 3)), read.sources);
        // The dish ingredient is checked by testing a bread stack, since ingredients are compared
        // here by what they accept.
        assertTrue(read.dish.test(Items.BREAD.getDefaultInstance()));
    }

    @Test
    void everyChangePostsAnEventAndCancelReachesTheServingQueue() {
        ServerLevel level = start();
        List<UUID> changed = new ArrayList<>();
        // Captures the restaurant id of every change event in the order it arrives.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, RestaurantOrdersChangedEvent.class, event -> changed.add(event.getRestaurant()));
        CookingRequestBus cooking = CookingRequestBus.getInstance(level);
        // An empty tag is enough here, because only the request's id and queue membership matter.
        CookingRequest request = new CookingRequest(RecipeNode.fromNBT(new CompoundTag()));
        cooking.enqueue(diner, request, 0L);
        ServingRequestBus.getInstance(level).enqueue(diner, request.bindRequest(Ingredient.of(Items.BREAD), 1));
        cooking.cancel(diner, request.id);
        // Cancelling through the cooking bus also empties the serving pool for the same id.
        assertTrue(cooking.pool(diner).isEmpty());
        assertTrue(ServingRequestBus.getInstance(level).pool(diner).isEmpty());
        cooking.clear(diner);
        // Unlike cancel, which leaves an empty pool, clear removes the pool itself.
        assertNull(cooking.pool(diner));
        // Five change events, all for diner, are posted across the enqueue, the serving enqueue,
        // the cancel and the clear.
        assertEquals(List.of(diner, diner, diner, diner, diner), changed);
    }
}
