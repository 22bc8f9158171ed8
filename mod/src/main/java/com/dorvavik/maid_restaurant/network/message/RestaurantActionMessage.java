/*
 * Carries a restaurant management request from client to server: list, create, rename or delete.
 * Every handled request is answered with the sender's current restaurant list plus a result key.
 * On the wire come the action enum, a presence flag with the optional target uuid, then the name,
 * and decode mirrors that order. The registry does the checks; this handler maps its Result or
 * Fail into the reply. After a successful delete it also clears that restaurant's cooking and
 * serving requests in every level the server lists.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.ServingRequestBus;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.network.NetworkHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

/**
 * 餐厅管理动作：客户端发往服务端。
 *
 * <p>{@link RestaurantRegistry} 仅存于服务端，客户端只发意图，由服务端处理后
 * 立即回送最新名单 + 本次结果（{@link RestaurantListMessage}）。
 *
 * @param target 目标餐厅；{@link Action#LIST}/{@link Action#CREATE} 可为 null
 * @param name   名称；仅 {@link Action#CREATE} / {@link Action#RENAME} 有意义
 */
public record RestaurantActionMessage(Action action, @Nullable UUID target, String name) {

    public static void encode(RestaurantActionMessage msg, FriendlyByteBuf buf) {
        UUID target = msg.target;
        buf.m_130068_(msg.action);
        buf.writeBoolean(target != null);
        if (target != null) buf.m_130077_(target);
        // The name is written for every action, even LIST and DELETE where it is unused, so decode
        // can read it unconditionally.
        buf.m_130070_(msg.name);
    }

    public static RestaurantActionMessage decode(FriendlyByteBuf buf) {
        Action action = buf.m_130066_(Action.class);
        UUID target = buf.readBoolean() ? buf.m_130259_() : null;
        return new RestaurantActionMessage(action, target, buf.m_130277_());
    }

    public static void handle(RestaurantActionMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            RestaurantRegistry registry = RestaurantRegistry.of(player);

            switch (msg.action) {
                // LIST reports Fail.NONE with no created uuid, so the reply is a plain refresh.
                case LIST -> sendList(player, registry, null, RestaurantRegistry.Fail.NONE);
                case CREATE -> {
                    // The entry may be null on failure and is then sent as a null created uuid;
                    // the fail code is sent only when the result is not a success.
                    RestaurantRegistry.Result r = registry.create(player.m_20148_(), msg.name);
                    RestaurantRegistry.Entry created = r.entry();
                    sendList(player, registry, created == null ? null : created.uuid(), r.isSuccess() ? RestaurantRegistry.Fail.NONE : r.fail());
                }
                case RENAME -> {
                    // A missing target is answered as NOT_FOUND without asking the registry; the
                    // return leaves the queued lambda, not just the switch.
                    if (msg.target == null) { sendList(player, registry, null, RestaurantRegistry.Fail.NOT_FOUND); return; }
                    RestaurantRegistry.Result r = registry.rename(player.m_20148_(), msg.target, msg.name);
                    sendList(player, registry, null, r.isSuccess() ? RestaurantRegistry.Fail.NONE : r.fail());
                }
                case DELETE -> {
                    if (msg.target == null) { sendList(player, registry, null, RestaurantRegistry.Fail.NOT_FOUND); return; }
                    // delete returns a Fail rather than a Result, with NONE meaning success.
                    RestaurantRegistry.Fail fail = registry.delete(player.m_20148_(), msg.target);
                    // 删店成功后一并清掉其各维度的订单。
                    if (fail == RestaurantRegistry.Fail.NONE) clearPools(player, msg.target);
                    sendList(player, registry, null, fail);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /** 清掉这家店在每个维度的烹饪/投递订单。 */
    private static void clearPools(ServerPlayer player, UUID restaurant) {
        // Each level has its own bus instances, so the restaurant is cleared level by level. With
        // three levels, six clear calls run.
        for (ServerLevel level : player.f_8924_.m_129785_()) {
            CookingRequestBus.getInstance(level).clear(restaurant);
            ServingRequestBus.getInstance(level).clear(restaurant);
        }
    }

    private static void sendList(ServerPlayer player, RestaurantRegistry registry, @Nullable UUID created, RestaurantRegistry.Fail fail) {
        List<RestaurantListMessage.Entry> entries = new ArrayList<>();
        // The list is rebuilt from the registry after the action, so a rename or delete already
        // shows in it; only each entry's uuid and name are sent.
        for (RestaurantRegistry.Entry e : registry.list(player.m_20148_())) {
            entries.add(new RestaurantListMessage.Entry(e.uuid(), e.name()));
        }
        // The Fail enum is turned into a string key here, so the client receives the key, not the
        // enum.
        NetworkHandler.sendToClientPlayer(new RestaurantListMessage(entries, created, RestaurantRegistry.failKey(fail)), player);
    }

    @Nullable
    public UUID target() {
        return target;
    }

    public enum Action { LIST, CREATE, RENAME, DELETE }
}
