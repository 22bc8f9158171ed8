// Stand-in of Forge 1.20.1 ModConfig: only what the mod and the host call.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() { return name().toLowerCase(); }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;

    /**
     * modId is dropped here; Forge's ModConfig keeps its mod and answers getModId().
     */
    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType() { return type; }
    public ForgeConfigSpec getSpec() { return spec; }
    public String getFileName() { return fileName; }
}
