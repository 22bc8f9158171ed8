// Stand-in of Forge 1.20.1 GatherDataEvent: only what the mod and the host call (the host's data run posts it on the mod buses).
package net.minecraftforge.data.event;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.eventbus.api.Event;

public class GatherDataEvent extends Event {
    private final DataGenerator generator;
    private final ExistingFileHelper existingFileHelper;
    private final boolean server, client;

    /** Stand-in form of GatherDataEvent(ModContainer, DataGenerator, DataGeneratorConfig, ExistingFileHelper). */
    public GatherDataEvent(DataGenerator generator, ExistingFileHelper existingFileHelper, boolean server, boolean client) {
        this.generator = generator; this.existingFileHelper = existingFileHelper; this.server = server; this.client = client;
    }

    public DataGenerator getGenerator() { return generator; }

    public ExistingFileHelper getExistingFileHelper() { return existingFileHelper; }

    public boolean includeServer() { return server; }

    public boolean includeClient() { return client; }
}
