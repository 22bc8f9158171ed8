/*
 * Server-to-client reply carrying a player's restaurant list, the uuid of a newly created
 * restaurant when there is one, and a result key string. On the client side it is handed to the
 * client restaurant list. Encode writes the entry list, a presence flag with the optional uuid,
 * then the key; decode reads them in the same order, each entry being a uuid followed by its name.
 */
package com.dorvavik.maid_restaurant.network.message;

import com.dorvavik.maid_restaurant.client.event.ClientRestaurantList;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

/**
 * 服务端 → 客户端：餐厅名单的一次刷新 + 本次操作的结果，
 * 作为 {@link RestaurantActionMessage} 的回包，由 {@link ClientRestaurantList} 接收。
 *
 * @param entries 该玩家的餐厅名单
 * @param created {@link RestaurantActionMessage.Action#CREATE} 时新餐厅的 uuid；其余 null
 * @param error   本次操作结果的键（由 RestaurantRegistry.failKey 给出）
 */
public record RestaurantListMessage(List<Entry> entries, @Nullable UUID created, String error) {

    public static void encode(RestaurantListMessage msg, FriendlyByteBuf buf) {
        UUID created = msg.created;
        // Each entry goes through Entry.encode after the list length, and decode pairs it with
        // Entry::decode.
        buf.m_236828_(msg.entries, (b, e) -> Entry.encode(b, e));
        buf.writeBoolean(created != null);
        if (created != null) buf.m_130077_(created);
        buf.m_130070_(msg.error);
    }

    public static RestaurantListMessage decode(FriendlyByteBuf buf) {
        List<Entry> entries = buf.m_236845_(Entry::decode);
        UUID created = buf.readBoolean() ? buf.m_130259_() : null;
        return new RestaurantListMessage(entries, created, buf.m_130277_());
    }

    public static void handle(RestaurantListMessage msg, Supplier<NetworkEvent.Context> ctx) {
        // The client list class is reached only through DistExecutor on the client, so a dedicated
        // server never loads it.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientRestaurantList.accept(msg)));
        ctx.get().setPacketHandled(true);
    }

    @Nullable
    public UUID created() {
        return created;
    }

    /** 单个餐厅条目：uuid 与名称。 */
    public record Entry(UUID uuid, String name) {
        /**
         * The field order must match decode below: uuid first, then name.
         */
        public static void encode(FriendlyByteBuf buf, Entry e) {
            buf.m_130077_(e.uuid);
            buf.m_130070_(e.name);
        }

        public static Entry decode(FriendlyByteBuf buf) {
            return new Entry(buf.m_130259_(), buf.m_130277_());
        }
    }
}
