// Console host (a stand-in that plays the game's part): starts the server and the local client in one JVM, loads the
// mod, lets players join, and runs one player action per line (Actions). Also the API the mod's JUnit tests use.
package standin.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Host {
    public static final String MOD_ID = "maid_restaurant";
    private static Host current;

    private final Path worldDir;
    private final StringBuilder log = new StringBuilder();
    private StringBuilder actionOut;
    private MinecraftServer server;
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private ServerPlayer player;
    private Screen lastScreen;
    private boolean stopped;
    final Actions actions = new Actions(this);

    private Host(Path worldDir) {
        this.worldDir = worldDir;
    }

    /** Starts a host on this world folder (stopping one that still runs), loads the mod and joins player "Dev" (op 4). */
    public static Host start(Path worldDir) {
        if (current != null) current.stop();
        Host host = new Host(worldDir.toAbsolutePath());
        current = host;
        HostHooks.output(host::emit);
        try {
            host.boot();
        } catch (RuntimeException | Error e) {
            host.stop();
            throw e;
        }
        return host;
    }

    /** The running host, or null. */
    public static Host current() {
        return current;
    }

    private void boot() {
        Bootstrap.bootStrap();                  // vanilla blocks/items into the registries
        ModLoading.load();                      // @Mod class, subscribers, registries, common + client setup
        loadLanguage();
        server = new MinecraftServer(worldDir); // overworld + saved data in the world folder
        server.start();                         // recipes, commands (RegisterCommandsEvent)
        emit("[host] server started on " + worldDir);
        join("Dev", 4);
        bindClient(players.get("Dev"));
        syncClient();
    }

    /** Fills Language from assets/minecraft (stand-in names of vanilla things, if any) and the mod's assets/<modid>/lang/en_us.json. */
    private void loadLanguage() {
        Map<String, String> table = new HashMap<>();
        try {
            var urls = Collections.list(Host.class.getClassLoader().getResources("assets/minecraft/lang/en_us.json"));
            urls.addAll(Collections.list(Host.class.getClassLoader().getResources("assets/" + MOD_ID + "/lang/en_us.json")));
            for (var it = urls.iterator(); it.hasNext(); ) {
                try (InputStream in = it.next().openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the mod's lang file", e);
        }
        Language.loadHostTable(table);          // the host-facing fill
        emit("[host] language: " + table.size() + " keys");
    }

    // ---------------------------------------------------------------- test API

    /** Runs one action line as the current player; returns what it printed (also echoed to stdout). */
    public String run(String line) {
        if (stopped) throw new IllegalStateException("host stopped");
        StringBuilder out = new StringBuilder();
        actionOut = out;
        try {
            actions.run(line.strip());
        } catch (Actions.Problem p) {
            emit("[error] " + p.getMessage());
        } catch (RuntimeException e) {
            emit("[error] " + e);
            for (StackTraceElement el : e.getStackTrace()) {
                if (el.getClassName().startsWith("standin.host")) break;
                emit("    at " + el);
            }
        }
        try {
            if (!stopped) afterAction();
        } catch (RuntimeException e) {
            emit("[error] while syncing after the action: " + e);
        } finally {
            actionOut = null;
        }
        return out.toString();
    }

    /** Everything printed since start. */
    public String log() {
        return log.toString();
    }

    public MinecraftServer server() {
        return server;
    }

    /** The current player (the one the actions act as). */
    public ServerPlayer player() {
        return player;
    }

    public ServerPlayer player(String name) {
        return players.get(name);
    }

    public Path worldDir() {
        return worldDir;
    }

    /** Saves the world, logs the players out, stops the server and resets all static game state. Idempotent. */
    public void stop() {
        if (stopped) return;
        stopped = true;
        try {
            if (server != null) {
                try {
                    unbindClient();
                } finally {
                    server.stop();              // logs the players out, saves, unloads the level
                }
                emit("[host] stopped; world saved to " + worldDir);
            }
        } finally {
            HostHooks.resetAll();
            HostHooks.output(System.out::println);
            if (current == this) current = null;
        }
    }

    boolean isStopped() {
        return stopped;
    }

    // ---------------------------------------------------------------- output

    void emit(String line) {
        System.out.println(line);
        log.append(line).append('\n');
        if (actionOut != null) actionOut.append(line).append('\n');
    }

    String currentName() {
        return player == null ? "" : player.getGameProfile().getName();
    }

    // ---------------------------------------------------------------- players and the local client

    ServerPlayer join(String name, int permission) {
        ServerPlayer existing = players.get(name);
        if (existing != null) return existing;
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        GameProfile profile = new GameProfile(uuid, name);
        ServerPlayer p = new ServerPlayer(server, server.overworld(), profile);
        if (permission > 0) server.getPlayerList().op(profile);
        server.getPlayerList().placeNewPlayer(p);   // adds to the level, fires PlayerLoggedInEvent
        players.put(name, p);
        if (player == null) player = p;
        emit("[host] " + name + " joined" + (permission > 0 ? " (op " + permission + ")" : ""));
        return p;
    }

    void op(String name) {
        ServerPlayer p = players.get(name);
        if (p == null) throw new Actions.Problem("no player " + name);
        server.getPlayerList().op(p.getGameProfile());
        emit("[host] " + name + " is op");
    }

    /** Switches the acting player; the local client now plays that player (a fresh client login). */
    void switchTo(String name) {
        ServerPlayer p = players.get(name);
        if (p == null) throw new Actions.Problem("no player " + name + " (join it first)");
        if (p == player) return;
        unbindClient();
        player = p;
        bindClient(p);
        emit("[host] acting as " + name);
    }

    /** The game's login on the client side: a ClientLevel over the overworld and a LocalPlayer for this player. */
    private void bindClient(ServerPlayer p) {
        player = p;
        HostHooks.bindClient(p.getUUID());
        Minecraft.bindClient(server.overworld(), p);   // creates ClientLevel + LocalPlayer, sets level/player
        ModLoading.clientLoggedIn();                    // ClientPlayerNetworkEvent.LoggingIn on the FORGE bus
        lastScreen = null;
    }

    private void unbindClient() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.f_91074_ == null) return;
        if (mc.f_91080_ != null) mc.m_91152_(null);
        ModLoading.clientLoggedOut();                   // ClientPlayerNetworkEvent.LoggingOut
        Minecraft.unbindClient();
        HostHooks.bindClient(null);
    }

    /** The local client's player (the client copy of the acting player). */
    public LocalPlayer localPlayer() {
        return Minecraft.getInstance().f_91074_;
    }

    // ---------------------------------------------------------------- after each action: the game's syncing

    private void afterAction() {
        Minecraft.getInstance().runPendingTasks();
        actions.frame();
        syncContainers();
        syncClient();
        reportScreen();
    }

    /** Copies what the server knows of the acting player into the LocalPlayer: inventory, held slot, open menu's slots. */
    void syncClient() {
        LocalPlayer local = localPlayer();
        if (local == null || player == null) return;
        Inventory from = player.getInventory(), to = local.getInventory();
        for (int i = 0; i < from.getContainerSize(); i++) {
            if (!ItemStack.matches(from.getItem(i), to.getItem(i))) to.setItem(i, from.getItem(i).copy());
        }
        to.selected = from.selected;
        local.setShiftKeyDown(player.isShiftKeyDown());
        AbstractContainerMenu sm = player.containerMenu, cm = local.containerMenu;
        if (cm != sm && cm != local.inventoryMenu && cm.containerId == sm.containerId && cm.slots.size() == sm.slots.size()) {
            for (int i = 0; i < sm.slots.size(); i++) {
                ItemStack s = sm.slots.get(i).m_7993_();
                if (!ItemStack.matches(s, cm.slots.get(i).m_7993_())) cm.slots.get(i).m_5852_(s.copy());
            }
            cm.setCarried(sm.getCarried().copy());
        }
    }

    /** The close packets both ways: a container screen closed on the client closes the server menu, and back. */
    private void syncContainers() {
        if (player == null) return;
        Minecraft mc = Minecraft.getInstance();
        boolean serverOpen = player.containerMenu != player.inventoryMenu;
        boolean clientOpen = mc.f_91080_ instanceof AbstractContainerScreen<?> cs && cs.getMenu().containerId != 0;
        if (serverOpen && !clientOpen) player.closeContainer();
        else if (!serverOpen && clientOpen) mc.m_91152_(null);
    }

    private void reportScreen() {
        Screen now = Minecraft.getInstance().f_91080_;
        if (now == lastScreen) return;
        if (lastScreen != null) emit("[screen] close " + lastScreen.getClass().getName());
        if (now != null) emit("[screen] open " + now.getClass().getName() + " \"" + now.getTitle().getString() + "\"");
        lastScreen = now;
    }

    /** MultiPlayerGameMode.handleInventoryMouseClick: client menu first (prediction), then the server's, then sync. */
    void inventoryClick(int containerId, int slotId, int button, ClickType type) {
        LocalPlayer local = localPlayer();
        if (local != null && local.containerMenu.containerId == containerId && local.containerMenu != player.containerMenu)
            local.containerMenu.clicked(slotId, button, type, local);
        if (player.containerMenu.containerId == containerId) {
            player.containerMenu.clicked(slotId, button, type, player);
            player.containerMenu.broadcastChanges();
        }
        syncClient();
    }
}
