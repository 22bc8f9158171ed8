/*
 * Client-to-server request that lists, creates, renames or deletes the sending player's
 * restaurants; encode and decode fix the wire layout, and handle runs the action on the server
 * thread against the player's RestaurantRegistry. Every branch answers through sendList with a
 * RestaurantListMessage that carries the refreshed list, the id of a newly created restaurant if
 * there is one, and a failure key. A successful delete also empties that restaurant's cooking and
 * serving queues in every level of the server through clearPools.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.ServingRequestBus;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.network.NetworkHandler;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

/** 餐厅本子声明的联机操作请求（客户端 → 服务端）。服务端按玩家修改数据后回一包 {@link RestaurantListMessage}。 */
public record RestaurantActionMessage(Action action, @Nullable UUID target, String name) {

    /**
     * LIST reads neither target nor name, CREATE reads only name, RENAME reads both, and DELETE
     * reads only target.
     */
    public enum Action { LIST, CREATE, RENAME, DELETE }

    public static void encode(RestaurantActionMessage m, FriendlyByteBuf buf) {
        buf.m_130068_(m.action);
        // A boolean flag comes before the optional target so decode knows whether a UUID follows;
        // the order of fields here must match decode exactly.
        buf.writeBoolean(m.target != null);
        if (m.target != null)
            buf.m_130077_(m.target);
        buf.m_130070_(m.name);
    }

    public static RestaurantActionMessage decode(FriendlyByteBuf buf) {
        Action action = buf.m_130066_(Action.class);
        // The flag is read first, and false yields a null target, which DELETE answers with
        // NOT_FOUND.
        UUID target = buf.readBoolean() ? buf.m_130259_() : null;
        return new RestaurantActionMessage(action, target, buf.m_130277_());
    }

    public static void handle(RestaurantActionMessage m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sending player there is no registry to change and no one to reply to, so
            // the request is dropped without an answer.
            if (player == null)
                return;
            RestaurantRegistry registry = RestaurantRegistry.of(player);

            switch (m.action) {
                case LIST -> sendList(player, registry, null, RestaurantRegistry.Fail.NONE);
                case CREATE -> {
                    RestaurantRegistry.Result r = registry.create(player.m_20148_(), m.name);
                    // Only a successful create reports the new entry's uuid as created; on failure
                    // created stays null and the registry's reason goes out as fail.
                    sendList(player, registry, r.isSuccess() ? r.entry().uuid() : null,
                            r.isSuccess() ? RestaurantRegistry.Fail.NONE : r.fail());
                }
                case RENAME -> {
                    RestaurantRegistry.Result r = registry.rename(player.m_20148_(), m.target, m.name);
                    sendList(player, registry, null,
                            r.isSuccess() ? RestaurantRegistry.Fail.NONE : r.fail());
                }
                case DELETE -> {
                    // Delete needs a target, so a missing one is answered as NOT_FOUND without
                    // touching the registry; the return leaves only this queued work lambda.
                    if (m.target == null) {
                        sendList(player, registry, null, RestaurantRegistry.Fail.NOT_FOUND);
                        return;
                    }
                    RestaurantRegistry.Fail fail = registry.delete(player.m_20148_(), m.target);
                    // Pools are cleared only after the registry reports NONE, so a refused delete
                    // leaves queued requests in place.
                    if (fail == RestaurantRegistry.Fail.NONE)
                        clearPools(player, m.target);
                    sendList(player, registry, null, fail);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /** 删除餐厅时连带清空其各维度的待办池（料理池与供餐池）。 */
    private static void clearPools(ServerPlayer player, UUID restaurant) {
        // A restaurant's pools are held per level by the bus instances, so every level of the
        // player's server is visited.
        for (ServerLevel level : player.f_8924_.m_129785_()) {
            CookingRequestBus.getInstance(level).clear(restaurant);
            ServingRequestBus.getInstance(level).clear(restaurant);
        }
    }

    private static void sendList(ServerPlayer player,
            RestaurantRegistry registry, @Nullable UUID created, RestaurantRegistry.Fail fail) {
        // Each registry entry is reduced to its uuid and name, and the failure is sent as the
        // string from failKey, NONE included.
        List<RestaurantListMessage.Entry> entries = registry.list(player.m_20148_()).stream()
                .map(entry -> new RestaurantListMessage.Entry(entry.uuid(), entry.name())).toList();
        NetworkHandler.sendToClientPlayer(
                new RestaurantListMessage(entries, created, RestaurantRegistry.failKey(fail)), player);
    }
}
