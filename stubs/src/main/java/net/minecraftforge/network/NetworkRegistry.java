// Stand-in of Forge 1.20.1 NetworkRegistry: only what the mod and the host call.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;
import standin.host.HostHooks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class NetworkRegistry {
    public static final String ABSENT = "ABSENT \uD83E\uDD14";
    public static final String ACCEPTVANILLA = "ALLOWVANILLA \uD83D\uDC93\uD83D\uDC93\uD83D\uDC93";
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();
    private static final List<SimpleChannel> EVER = new ArrayList<>();

    static {
        HostHooks.onReset(() -> {
            EVER.forEach(SimpleChannel::clearMessages); // static channels of the mod are reused by the next host
            CHANNELS.clear();
        });
    }

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (CHANNELS.containsKey(name)) throw new IllegalArgumentException("Network Channel {" + name + "} already registered.");
        String version = networkProtocolVersion.get();
        SimpleChannel channel = new SimpleChannel(name, clientAcceptedVersions.test(version) && serverAcceptedVersions.test(version));
        CHANNELS.put(name, channel);
        EVER.add(channel);
        return channel;
    }

    public static Predicate<String> acceptMissingOr(String protocolVersion) {
        return acceptMissingOr(protocolVersion::equals);
    }

    public static Predicate<String> acceptMissingOr(Predicate<String> versionCheck) {
        return versionCheck.or(ABSENT::equals);
    }

    public static class ChannelBuilder {
        private ResourceLocation channelName;
        private Supplier<String> networkProtocolVersion;
        private Predicate<String> clientAcceptedVersions;
        private Predicate<String> serverAcceptedVersions;

        public static ChannelBuilder named(ResourceLocation channelName) {
            ChannelBuilder builder = new ChannelBuilder();
            builder.channelName = channelName;
            return builder;
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) { this.networkProtocolVersion = version; return this; }
        public ChannelBuilder clientAcceptedVersions(Predicate<String> versions) { this.clientAcceptedVersions = versions; return this; }
        public ChannelBuilder serverAcceptedVersions(Predicate<String> versions) { this.serverAcceptedVersions = versions; return this; }

        public SimpleChannel simpleChannel() {
            return newSimpleChannel(channelName, networkProtocolVersion, clientAcceptedVersions, serverAcceptedVersions);
        }
    }
}
