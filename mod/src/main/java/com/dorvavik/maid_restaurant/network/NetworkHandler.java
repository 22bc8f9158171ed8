/*
 * Sets up the mod's single network channel, registers each message with a direction, and offers
 * send helpers for both directions. register must run before any send, and it hands out ids in
 * call order. toServer and toClient both take the next value of the shared counter, so the
 * thirteen client-to-server messages get ids 0 to 12 and the three server-to-client ones get 13 to
 * 15. Both sides must register the same messages in the same order, or an id would decode as a
 * different message.
 */
package com.dorvavik.maid_restaurant.network;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.network.message.BindMenuRestaurantMessage;
import com.dorvavik.maid_restaurant.network.message.BindRestaurantMessage;
import com.dorvavik.maid_restaurant.network.message.CancelRestaurantOrderMessage;
import com.dorvavik.maid_restaurant.network.message.RecipeCacheMessage;
import com.dorvavik.maid_restaurant.network.message.RequestRestaurantOrdersMessage;
import com.dorvavik.maid_restaurant.network.message.RestaurantActionMessage;
import com.dorvavik.maid_restaurant.network.message.RestaurantListMessage;
import com.dorvavik.maid_restaurant.network.message.RestaurantOrdersMessage;
import com.dorvavik.maid_restaurant.network.message.SaveRecipeTreeMessage;
import com.dorvavik.maid_restaurant.network.message.SelectZoneMessage;
import com.dorvavik.maid_restaurant.network.message.SetRestockOrderCountMessage;
import com.dorvavik.maid_restaurant.network.message.SetRestockOrderMaxBatchMessage;
import com.dorvavik.maid_restaurant.network.message.SubmitOrdersMessage;
import com.dorvavik.maid_restaurant.network.message.UnsubscribeRestaurantOrdersMessage;
import com.dorvavik.maid_restaurant.network.message.UpdateMenuEntryMessage;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    /**
     * Used both as the version this side offers and as the only version it accepts from the other
     * side, so a peer with any other string is refused on this channel.
     */
    private static final String VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            MaidRestaurant.modLoc("main"), () -> VERSION, VERSION::equals, VERSION::equals);
    /**
     * Next message id; it starts at 0, and each registration takes the current value and then
     * increments it.
     */
    private static int id = 0;

    public static void register() {
        toServer(BindMenuRestaurantMessage.class, BindMenuRestaurantMessage::encode, BindMenuRestaurantMessage::decode, BindMenuRestaurantMessage::handle);
        toServer(BindRestaurantMessage.class, BindRestaurantMessage::encode, BindRestaurantMessage::decode, BindRestaurantMessage::handle);
        toServer(CancelRestaurantOrderMessage.class, CancelRestaurantOrderMessage::encode, CancelRestaurantOrderMessage::decode, CancelRestaurantOrderMessage::handle);
        toServer(RequestRestaurantOrdersMessage.class, RequestRestaurantOrdersMessage::encode, RequestRestaurantOrdersMessage::decode, RequestRestaurantOrdersMessage::handle);
        toServer(UnsubscribeRestaurantOrdersMessage.class, UnsubscribeRestaurantOrdersMessage::encode, UnsubscribeRestaurantOrdersMessage::decode, UnsubscribeRestaurantOrdersMessage::handle);
        toServer(RestaurantActionMessage.class, RestaurantActionMessage::encode, RestaurantActionMessage::decode, RestaurantActionMessage::handle);
        toServer(SelectZoneMessage.class, SelectZoneMessage::encode, SelectZoneMessage::decode, SelectZoneMessage::handle);
        toServer(SetRestockOrderCountMessage.class, SetRestockOrderCountMessage::encode, SetRestockOrderCountMessage::decode, SetRestockOrderCountMessage::handle);
        toServer(SetRestockOrderMaxBatchMessage.class, SetRestockOrderMaxBatchMessage::encode, SetRestockOrderMaxBatchMessage::decode, SetRestockOrderMaxBatchMessage::handle);
        toServer(SubmitOrdersMessage.class, SubmitOrdersMessage::encode, SubmitOrdersMessage::decode, SubmitOrdersMessage::handle);
        toServer(SaveRecipeTreeMessage.class, SaveRecipeTreeMessage::encode, SaveRecipeTreeMessage::decode, SaveRecipeTreeMessage::handle);
        // The Update and Remove records nested in UpdateMenuEntryMessage are registered as two
        // separate messages with their own ids, 11 and 12.
        toServer(UpdateMenuEntryMessage.Update.class, UpdateMenuEntryMessage.Update::encode, UpdateMenuEntryMessage.Update::decode, UpdateMenuEntryMessage.Update::handle);
        toServer(UpdateMenuEntryMessage.Remove.class, UpdateMenuEntryMessage.Remove::encode, UpdateMenuEntryMessage.Remove::decode, UpdateMenuEntryMessage.Remove::handle);
        // From here on, messages travel from server to client; inserting a server-bound message
        // above this line shifts these ids.
        toClient(RecipeCacheMessage.class, RecipeCacheMessage::encode, RecipeCacheMessage::decode, RecipeCacheMessage::handle);
        toClient(RestaurantListMessage.class, RestaurantListMessage::encode, RestaurantListMessage::decode, RestaurantListMessage::handle);
        toClient(RestaurantOrdersMessage.class, RestaurantOrdersMessage::encode, RestaurantOrdersMessage::decode, RestaurantOrdersMessage::handle);
    }

    private static <M> void toServer(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                     BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // Registers with the next id and limits the message to the play-phase client-to-server
        // direction.
        CHANNEL.registerMessage(id++, type, encoder, decoder, handler, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    private static <M> void toClient(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                     BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // Works like toServer, but for play-phase server-to-client messages, which are received on
        // the client.
        CHANNEL.registerMessage(id++, type, encoder, decoder, handler, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void sendToServer(Object msg) {
        // Called on the client; it sends to the connected server using the id registered for msg's
        // class.
        CHANNEL.sendToServer(msg);
    }

    public static void sendToClientPlayer(Object msg, ServerPlayer player) {
        // PacketDistributor.PLAYER delivers to that one player's connection only, so msg's class
        // must have been registered through toClient.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
}
