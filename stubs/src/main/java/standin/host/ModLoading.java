// Console host (a stand-in of Forge's mod loader): finds the mods, constructs them, registers their event
// subscribers, fires the RegisterEvents and the setup events, as FML does when the game starts.
package standin.host;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ModLoading {
    private ModLoading() {}

    private static final byte[] MOD = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);

    /** A loaded mod: its id, mod bus, and whether it came from the mod root (not a stand-in). */
    private record LoadedMod(String id, IEventBus bus, boolean fromModRoot) {}

    private record Root(List<Class<?>> mods, List<Class<?>> subscribers, boolean isModRoot) {}

    private static final List<LoadedMod> MODS = new ArrayList<>();

    static {
        HostHooks.onReset(MODS::clear);
    }

    /** load(Path.of("config")): config files are read from ./config/<modid>-<type>.toml when present. */
    public static void load() { load(Path.of("config")); }

    /**
     * Finds the mod root(s) (where META-INF/mods.toml is) and the stand-in mods (@Mod classes among the stubs), marks
     * them in ModList, constructs each @Mod class with its own mod bus (stand-ins first), registers its
     * @Mod.EventBusSubscriber classes on the MOD or FORGE bus (when value() holds FMLEnvironment.dist), fires one
     * RegisterEvent per registry (blocks, items, block entity types, menus, recipe serializers, recipe types, memory
     * module types, entity types, then registries made on demand) on every mod bus, reads the configs, then fires
     * FMLCommonSetupEvent and FMLClientSetupEvent (client dist). Prints "[host] loaded <modid>".
     */
    public static void load(Path configDir) {
        if (!MODS.isEmpty()) throw new IllegalStateException("Mods are already loaded; reset the host first");
        SimpleChannel.clientPlayer = ModLoading::clientServerPlayer;
        ClassLoader loader = classLoader();
        List<Root> roots = new ArrayList<>();
        roots.add(scan(codeRoot(ModLoading.class), loader, false));
        try {
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) roots.add(scan(rootOf(url), loader, true));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read META-INF/mods.toml", e);
        }
        ModList.get().addLoaded("minecraft");
        ModList.get().addLoaded("forge");
        for (Root root : roots) for (Class<?> c : root.mods()) ModList.get().addLoaded(c.getAnnotation(Mod.class).value());

        for (Root root : roots) {
            for (Class<?> modClass : root.mods()) {
                String id = modClass.getAnnotation(Mod.class).value();
                IEventBus bus = new EventBus();
                ModLoadingContext.get().setActive(id, bus);
                construct(modClass, bus);
                for (Class<?> sub : root.subscribers()) {
                    Mod.EventBusSubscriber ann = sub.getAnnotation(Mod.EventBusSubscriber.class);
                    String owner = ann.modid().isEmpty() ? root.mods().get(0).getAnnotation(Mod.class).value() : ann.modid();
                    if (!owner.equals(id) || !Arrays.asList(ann.value()).contains(FMLEnvironment.dist)) continue;
                    init(sub);
                    (ann.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(sub);
                }
                MODS.add(new LoadedMod(id, bus, root.isModRoot()));
            }
        }

        List<ForgeRegistry<?>> registries;
        for (int i = 0; i < (registries = RegistryManager.ACTIVE.getRegistries()).size(); i++) {
            ForgeRegistry<?> registry = registries.get(i);
            forEachMod(m -> m.bus().post(new RegisterEvent(registry.getRegistryKey(), registry)));
        }
        loadConfigs(configDir);
        forEachMod(m -> m.bus().post(new FMLCommonSetupEvent()));
        if (FMLEnvironment.dist.isClient()) forEachMod(m -> m.bus().post(new FMLClientSetupEvent()));
        ModLoadingContext.get().setActive("minecraft", null);
        for (LoadedMod m : MODS) if (m.fromModRoot()) HostHooks.print("[host] loaded " + m.id());
    }

    /** Posts an event on every mod bus (e.g. a mod-bus event the host fires later), with that mod active. */
    public static void postModBus(Event event) {
        forEachMod(m -> m.bus().post(event));
        ModLoadingContext.get().setActive("minecraft", null);
    }

    /** The client logged in (Minecraft.player is set): ClientPlayerNetworkEvent.LoggingIn on the FORGE bus. */
    public static void clientLoggedIn() { MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn()); }

    /** The client is logging out (before Minecraft.player is cleared): ClientPlayerNetworkEvent.LoggingOut. */
    public static void clientLoggedOut() { MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut()); }

    private static void loadConfigs(Path dir) {
        for (ModConfig config : ModLoadingContext.get().getConfigs())
            if (config.getType() != ModConfig.Type.SERVER) readConfig(config, dir);
    }

    private static void readConfig(ModConfig config, Path dir) {
        if (dir == null) return;
        try {
            config.getSpec().load(dir.resolve(config.getFileName()));
        } catch (IOException e) {
            HostHooks.print("[host] cannot read config " + config.getFileName() + ": " + e);
        }
    }

    /** The ServerPlayer the local client is bound to (for SimpleChannel): the host's current player when it has the client. */
    private static ServerPlayer clientServerPlayer() {
        Host host = Host.current();
        ServerPlayer p = host == null ? null : host.player();
        return p != null && HostHooks.hasClient(p.getUUID()) ? p : null;
    }

    private static void forEachMod(java.util.function.Consumer<LoadedMod> action) {
        for (LoadedMod m : MODS) {
            ModLoadingContext.get().setActive(m.id(), m.bus());
            action.accept(m);
        }
    }

    private static Object construct(Class<?> modClass, IEventBus bus) {
        try {
            for (Constructor<?> c : modClass.getConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                if (p.length == 1 && p[0] == IEventBus.class) return c.newInstance(bus);
                if (p.length == 1 && p[0] == FMLJavaModLoadingContext.class) return c.newInstance(FMLJavaModLoadingContext.get());
            }
            Constructor<?> c = modClass.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new IllegalStateException("Failed to construct mod " + modClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modClass.getName(), e);
        }
    }

    private static void init(Class<?> c) {
        try {
            Class.forName(c.getName(), true, c.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ClassLoader classLoader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : ModLoading.class.getClassLoader();
    }

    private static Path codeRoot(Class<?> c) {
        try {
            return Path.of(c.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot locate the classes of " + c.getName(), e);
        }
    }

    /** The directory or jar that holds META-INF/mods.toml. */
    private static Path rootOf(URL modsToml) {
        try {
            String s = modsToml.toString();
            if (s.startsWith("jar:")) return Path.of(URI.create(s.substring(4, s.indexOf("!/"))));
            return Path.of(modsToml.toURI()).getParent().getParent();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot locate the mod root from " + modsToml, e);
        }
    }

    /** The @Mod and @Mod.EventBusSubscriber classes in a directory or jar (class bytes checked before loading). */
    private static Root scan(Path root, ClassLoader loader, boolean isModRoot) {
        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : files.filter(p -> p.toString().endsWith(".class")).sorted().toList())
                        check(root.relativize(f).toString().replace(java.io.File.separatorChar, '/'), Files.readAllBytes(f), loader, mods, subscribers);
                }
            } else if (Files.isRegularFile(root)) {
                try (ZipFile zip = new ZipFile(root.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        if (!e.getName().endsWith(".class")) continue;
                        try (InputStream in = zip.getInputStream(e)) { check(e.getName(), in.readAllBytes(), loader, mods, subscribers); }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot scan " + root, e);
        }
        return new Root(mods, subscribers, isModRoot);
    }

    private static void check(String path, byte[] bytes, ClassLoader loader, List<Class<?>> mods, List<Class<?>> subscribers) {
        boolean mod = contains(bytes, MOD), sub = contains(bytes, SUBSCRIBER);
        if (!mod && !sub || path.endsWith("module-info.class")) return;
        String name = path.substring(0, path.length() - ".class".length()).replace('/', '.');
        Class<?> c;
        try {
            c = Class.forName(name, false, loader);
        } catch (ClassNotFoundException | LinkageError e) {
            return;
        }
        if (mod && c.isAnnotationPresent(Mod.class)) mods.add(c);
        if (sub && c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
    }

    private static boolean contains(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return true;
        }
        return false;
    }
}
