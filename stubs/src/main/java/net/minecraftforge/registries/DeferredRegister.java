// Stand-in of Forge 1.20.1 DeferredRegister: only what the mod and the host call.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import standin.host.HostHooks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Collects entries and registers them when the RegisterEvent of its registry fires on the bus it was given. */
public class DeferredRegister<T> {
    private static final List<DeferredRegister<?>> ALL = new ArrayList<>();

    static {
        // A host reset clears both flags but keeps the entries, so the same register can be put on
        // a bus and take new entries again; Forge's DeferredRegister never clears them.
        HostHooks.onReset(() -> ALL.forEach(r -> { r.registeredEventBus = false; r.seenRegisterEvent = false; }));
    }

    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registeredEventBus;
    private boolean seenRegisterEvent;

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
        RegistryManager.ACTIVE.getRegistry(registryKey); // a registry made on demand gets its RegisterEvent too
        synchronized (ALL) { ALL.add(this); }
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        ResourceLocation key = new ResourceLocation(modid, name);
        RegistryObject<I> ret = RegistryObject.create(key, registryKey, modid);
        for (RegistryObject<T> existing : entries.keySet())
            if (existing.getId().equals(key)) throw new IllegalArgumentException("Duplicate registration " + name);
        entries.put((RegistryObject<T>) ret, sup);
        return ret;
    }

    public void register(IEventBus bus) {
        if (registeredEventBus) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        registeredEventBus = true;
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        if (!event.getRegistryKey().location().equals(registryKey.location())) return;
        seenRegisterEvent = true;
        entries.forEach((object, supplier) -> event.register(registryKey, object.getId(), () -> supplier.get()));
    }
}
