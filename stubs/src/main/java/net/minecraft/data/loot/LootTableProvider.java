// Stand-in of Minecraft 1.20.1 LootTableProvider: only what the mod calls. run() writes data/<ns>/loot_tables/<path>.json.
package net.minecraft.data.loot;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

public class LootTableProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final List<SubProviderEntry> subProviders;

    /**
     * requiredTables is ignored and no table is validated; the game reports each required table
     * that was not generated and fails on validation problems.
     */
    public LootTableProvider(PackOutput output, Set<ResourceLocation> requiredTables, List<SubProviderEntry> subProviders) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_tables");
        this.subProviders = subProviders;
    }

    @Override public CompletableFuture<?> run(CachedOutput output) {
        Set<ResourceLocation> ids = new HashSet<>();
        for (SubProviderEntry entry : subProviders) entry.provider().get().generate((id, builder) -> {
            if (!ids.add(id)) throw new IllegalStateException("Duplicate loot table " + id);
            DataProvider.saveStable(output, builder.setParamSet(entry.paramSet()).build().toJson(), pathProvider.json(id));
        });
        return CompletableFuture.completedFuture(null);
    }

    public record SubProviderEntry(Supplier<LootTableSubProvider> provider, LootContextParamSet paramSet) {}
}
