/*
 * Creates a restaurant named Cafe through a client-to-server action message and takes its UUID
 * from the client's restaurant list. It then puts one cooking request and one serving request in
 * Cafe's pools and sends a delete. After the delete, both buses return null for Cafe's pool.
 */
package com.dorvavik.maid_restaurant.network.message;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.client.event.ClientRestaurantList;
import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.ServingRequest;
import com.dorvavik.maid_restaurant.core.request.ServingRequestBus;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.RestaurantActionMessage.Action;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.Ingredient;

import org.junit.jupiter.api.Test;

class RestaurantActionMessageTest extends HostTest {
    @Test
    void deletingARestaurantClearsItsQueues() {
        NetworkHandler.sendToServer(new RestaurantActionMessage(Action.CREATE, null, "Cafe"));
        UUID cafe = ClientRestaurantList.takeCreated();
        ServerLevel level = host.server().m_129783_();
        // The request contents do not matter; an empty recipe node and a time of 0 only make the
        // pool exist.
        CookingRequestBus.getInstance(level).enqueue(cafe, new CookingRequest(RecipeNode.fromNBT(new CompoundTag())), 0L);
        ServingRequestBus.getInstance(level).enqueue(cafe, new ServingRequest(UUID.randomUUID(), Ingredient.EMPTY, 1));
        NetworkHandler.sendToServer(new RestaurantActionMessage(Action.DELETE, cafe, ""));
        assertNull(CookingRequestBus.getInstance(level).pool(cafe));
        assertNull(ServingRequestBus.getInstance(level).pool(cafe));
    }
}
