// Stand-in of Minecraft 1.20.1 DataGenerator: only what the mod and the host call. run() runs each added provider.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput vanillaPackOutput;
    private final List<DataProvider> providersToRun = new ArrayList<>();

    /** Stand-in form of DataGenerator(Path, WorldVersion, boolean): the output folder. */
    public DataGenerator(Path rootOutputFolder) { this.vanillaPackOutput = new PackOutput(rootOutputFolder); }

    public PackOutput getPackOutput() { return vanillaPackOutput; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providersToRun.add(provider);
        return provider;
    }

    public void run() throws IOException {
        for (DataProvider provider : providersToRun) provider.run(CachedOutput.NO_CACHE).join();
    }
}
