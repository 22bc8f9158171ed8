// Stand-in of Refined Storage 2 NetworkImpl: only what the mod and the host call (components by type).
package com.refinedmods.refinedstorage.api.network.impl;

import com.refinedmods.refinedstorage.api.network.Network;

import java.util.HashMap;
import java.util.Map;

public class NetworkImpl implements Network {
    private final Map<Class<?>, Object> components = new HashMap<>();

    public <T> NetworkImpl withComponent(Class<T> type, T component) {
        components.put(type, component);
        return this;
    }

    @Override
    public <T> T getComponent(Class<T> componentType) {
        Object c = components.get(componentType);
        if (c == null) throw new IllegalArgumentException("No network component " + componentType.getName());
        return componentType.cast(c);
    }
}
