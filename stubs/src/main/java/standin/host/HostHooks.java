// Console host (a stand-in that plays the game's part): the two hooks other stand-ins call into the host:
// what reaches a player's screen (chat, action bar), and the reset of static state between hosts in one JVM.
package standin.host;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public final class HostHooks {
    private HostHooks() {}

    private static final List<Runnable> RESETS = new ArrayList<>();
    private static Consumer<String> out = System.out::println;
    private static UUID clientPlayer;

    // ---- output: the display end of a message calls these exactly once per message ----

    /** A chat (system) message shown to the named player. */
    public static void chat(String player, Component message) {
        print(prefix(player) + "[chat] " + message.getString());
    }

    /** Action-bar (overlay) text shown to the named player. */
    public static void actionBar(String player, Component message) {
        print(prefix(player) + "[actionbar] " + message.getString());
    }

    /** Any other line the host should show. */
    public static void print(String line) {
        out.accept(line);
    }

    /** The game's MultiPlayerGameMode.handleInventoryMouseClick: a click in a container screen, run on the client menu
     *  and then on the server player's menu; AbstractContainerScreen's default slotClicked (m_6597_) calls this. */
    public static void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        Host host = Host.current();
        if (host != null) host.inventoryClick(containerId, slotId, button, type);
    }

    /** True when the local client (Minecraft.getInstance().player) is bound to this player's UUID. */
    public static boolean hasClient(UUID player) {
        return clientPlayer != null && clientPlayer.equals(player);
    }

    private static String prefix(String player) {
        return player == null || Host.current() == null || Host.current().currentName().equals(player) ? "" : "<" + player + "> ";
    }

    static void output(Consumer<String> sink) { out = sink; }

    static void bindClient(UUID player) { clientPlayer = player; }

    // ---- reset: a class holding static game state registers how to clear it (from its static initializer) ----

    /** Registers a reset action, run when the host stops, so that the next host in the same JVM starts fresh. */
    public static synchronized void onReset(Runnable reset) {
        RESETS.add(reset);
    }

    /** Runs every registered reset action (last registered first). Called by Host.stop(). */
    public static synchronized void resetAll() {
        for (int i = RESETS.size() - 1; i >= 0; i--) {
            try {
                RESETS.get(i).run();
            } catch (RuntimeException e) {
                print("[host] reset failed: " + e);
            }
        }
        clientPlayer = null;
    }
}
