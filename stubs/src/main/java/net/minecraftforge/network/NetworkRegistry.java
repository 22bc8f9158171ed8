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
        // Both predicates are tested once, against this side's own version, when the channel is
        // made. Forge tests them against the other side's version while a connection is
        // negotiated.
        SimpleChannel channel = new SimpleChannel(name, clientAcceptedVersions.test(version) && serverAcceptedVersions.test(version));
        CHANNELS.put(name, channel);
        EVER.add(channel);
        return channel;
    }
}
