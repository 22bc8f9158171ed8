// Stand-in of Forge 1.20.1 ModLoadingContext: only what the mod and the host call.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import standin.host.HostHooks;

import java.util.ArrayList;
import java.util.List;

/** The mod being loaded right now (set by standin.host.ModLoading) and the configs mods registered. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeModId = "minecraft";
    private IEventBus activeModBus;
    private final List<ModConfig> configs = new ArrayList<>();

    static {
        HostHooks.onReset(() -> {
            INSTANCE.configs.forEach(c -> c.getSpec().reset());
            INSTANCE.configs.clear();
            INSTANCE.activeModId = "minecraft";
            INSTANCE.activeModBus = null;
        });
    }

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        registerConfig(type, spec, activeModId + "-" + type.extension() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, activeModId, fileName));
    }

    /** Host use: the configs registered so far. */
    public List<ModConfig> getConfigs() { return configs; }

    /** Host use (ModLoading): the mod whose constructor and subscribers are being set up, with its mod bus. */
    public void setActive(String modId, IEventBus modBus) {
        this.activeModId = modId;
        this.activeModBus = modBus;
    }

    public IEventBus getActiveModBus() { return activeModBus; }
}
