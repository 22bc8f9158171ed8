// Stand-in of Forge 1.20.1 SimpleChannel: only what the mod and the host call.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.host.HostHooks;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Each message is really encoded into bytes (index, then the message's encoder), decoded by its decoder and handled
 * on the receiving side at once. Client to server: the sender is {@link #clientPlayer}. Server to client: handled
 * when the target includes {@link #clientPlayer} (the player the local client is bound to).
 */
public class SimpleChannel {
    /** Host hook: the ServerPlayer the local client (Minecraft.player) plays; null when no client is bound. */
    public static Supplier<ServerPlayer> clientPlayer = () -> null;

    static {
        HostHooks.onReset(() -> clientPlayer = () -> null);
    }

    private record Handler<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> consumer, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final boolean versionsAccepted;
    private final Map<Class<?>, Handler<?>> byType = new HashMap<>();
    private final Map<Integer, Handler<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name, boolean versionsAccepted) {
        this.name = name;
        this.versionsAccepted = versionsAccepted;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                                      Optional<NetworkDirection> networkDirection) {
        if (index < 0) throw new IllegalArgumentException("Message index out of range: " + index);
        Handler<?> old = byIndex.get(index);
        if (old != null && old.type() != messageType) throw new IllegalArgumentException("Message index " + index + " already used by " + old.type().getName());
        Handler<MSG> handler = new Handler<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        byType.put(messageType, handler);
        byIndex.put(index, handler);
    }

    /** Host reset: forgets the registered messages (the mod registers them again). */
    public void clearMessages() {
        byType.clear();
        byIndex.clear();
    }

    public <MSG> void sendToServer(MSG message) {
        ServerPlayer sender = clientPlayer.get();
        if (sender == null) {
            HostHooks.print("[net] " + message.getClass().getSimpleName() + " not sent: no client is connected");
            return;
        }
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
        } else if (target.reaches(clientPlayer.get())) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        } else {
            encode(message); // still encoded, as it is for a player whose client is not here
        }
    }

    @SuppressWarnings("unchecked")
    private <MSG> FriendlyByteBuf encode(MSG message) {
        Handler<MSG> handler = (Handler<MSG>) byType.get(message.getClass());
        if (handler == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeVarInt(handler.index());
        handler.encoder().accept(message, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, NetworkDirection direction, ServerPlayer sender) {
        FriendlyByteBuf buf = encode(message);
        if (!versionsAccepted) {
            HostHooks.print("[net] channel " + name + " refused: protocol version not accepted");
            return;
        }
        Handler<Object> handler = (Handler<Object>) byIndex.get(buf.readVarInt());
        if (handler.direction().isPresent() && handler.direction().get() != direction) {
            HostHooks.print("[net] " + handler.type().getSimpleName() + " received in the wrong direction " + direction + ", dropped");
            return;
        }
        Object decoded = handler.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        handler.consumer().accept(decoded, () -> context);
    }
}
