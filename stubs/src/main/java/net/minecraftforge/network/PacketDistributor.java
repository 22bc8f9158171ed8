// Stand-in of Forge 1.20.1 PacketDistributor: only what the mod and the host call.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import java.util.function.BiPredicate;
import java.util.function.Supplier;

/**
 * Who receives a message. The host has one client (bound with SimpleChannel.clientPlayer); a server-to-client
 * message is handled there when the target includes that player, and goes nowhere for players without a client.
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((target, client) -> target.get() == client, NetworkDirection.PLAY_TO_CLIENT);

    private final BiPredicate<Supplier<T>, ServerPlayer> reachesClient;
    private final NetworkDirection direction;

    private PacketDistributor(BiPredicate<Supplier<T>, ServerPlayer> reachesClient, NetworkDirection direction) {
        this.reachesClient = reachesClient;
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(p -> reachesClient.test(input, p), direction); }

    public static class PacketTarget {
        private final java.util.function.Predicate<ServerPlayer> reachesClient;
        private final NetworkDirection direction;

        PacketTarget(java.util.function.Predicate<ServerPlayer> reachesClient, NetworkDirection direction) {
            this.reachesClient = reachesClient;
            this.direction = direction;
        }

        public NetworkDirection getDirection() { return direction; }

        /** True when the local client, bound to this player (null = none), is among the receivers. */
        public boolean reaches(ServerPlayer clientPlayer) { return clientPlayer != null && reachesClient.test(clientPlayer); }
    }
}
