package com.dorvavik.maid_restaurant.network.message;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.client.event.ClientRestaurantList;
import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.ServingRequest;
import com.dorvavik.maid_restaurant.core.request.ServingRequestBus;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.RestaurantActionMessage.Action;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.Ingredient;

import org.junit.jupiter.api.Test;

class RestaurantActionMessageTest extends HostTest {
    /** Sends as the client does and returns what the host printed meanwhile. */
    String send(Action action, UUID target, String name) {
        int from = host.log().length();
        NetworkHandler.sendToServer(new RestaurantActionMessage(action, target, name));
        return host.log().substring(from);
    }

    List<String> names() {
        return ClientRestaurantList.entries().stream().map(RestaurantListMessage.Entry::name).toList();
    }

    @Test
    void createRenameDeleteReachTheClientList() {
        send(Action.CREATE, null, "Diner");
        send(Action.CREATE, null, "Cafe");
        UUID cafe = ClientRestaurantList.takeCreated();
        assertEquals(List.of("Diner", "Cafe"), names());
        send(Action.RENAME, cafe, "Bistro");
        assertEquals(List.of("Diner", "Bistro"), names());
        ServerLevel level = host.server().m_129783_();
        CookingRequestBus.getInstance(level).enqueue(cafe, new CookingRequest(RecipeNode.fromNBT(new CompoundTag())));
        ServingRequestBus.getInstance(level).enqueue(cafe, new ServingRequest(UUID.randomUUID(), Ingredient.EMPTY, 1));
        assertFalse(send(Action.DELETE, cafe, "").contains("[actionbar]"));
        assertEquals(List.of("Diner"), names());
        assertTrue(ClientRestaurantList.isRemoved(cafe));
        assertNull(CookingRequestBus.getInstance(level).pool(cafe));
        assertNull(ServingRequestBus.getInstance(level).pool(cafe));
    }

    @Test
    void badNamesAndTheLimitShowTheErrorText() {
        assertTrue(send(Action.CREATE, null, "").contains("[actionbar] The restaurant name is empty"));
        assertTrue(send(Action.CREATE, null, "x".repeat(31)).contains("[actionbar] The restaurant name is too long"));
        send(Action.CREATE, null, "Diner");
        assertTrue(send(Action.CREATE, null, "Diner").contains("[actionbar] You already have a restaurant with this name"));
        for (int i = 2; i <= RestaurantRegistry.MAX_PER_PLAYER; i++) send(Action.CREATE, null, "R" + i);
        assertTrue(send(Action.CREATE, null, "R17").contains("[actionbar] You have too many restaurants"));
        assertEquals(RestaurantRegistry.MAX_PER_PLAYER, names().size());
    }

    @Test
    void secondPlayerCannotRenameOrDeleteTheFirstPlayersRestaurant() {
        send(Action.CREATE, null, "Diner");
        UUID diner = ClientRestaurantList.takeCreated();
        host.run("join Bob");
        host.run("as Bob");
        assertTrue(send(Action.RENAME, diner, "Mine").contains("[actionbar] Restaurant not found"));
        assertTrue(send(Action.DELETE, diner, "").contains("[actionbar] Restaurant not found"));
        assertEquals(List.of(), names());
        assertEquals("Diner", RestaurantRegistry.get(host.server()).find(diner).name());
    }
}
