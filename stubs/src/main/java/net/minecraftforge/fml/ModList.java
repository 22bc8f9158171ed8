// Stand-in of Forge 1.20.1 ModList: only what the mod and the host call.
package net.minecraftforge.fml;

import standin.host.HostHooks;

import java.util.LinkedHashSet;
import java.util.Set;

/** The mods the host loaded (the @Mod classes standin.host.ModLoading found). */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>();

    static {
        HostHooks.onReset(INSTANCE.loaded::clear);
    }

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modTarget) { return loaded.contains(modTarget); }

    /** Host use (ModLoading): marks a mod as loaded. */
    public void addLoaded(String modId) { loaded.add(modId); }
}
