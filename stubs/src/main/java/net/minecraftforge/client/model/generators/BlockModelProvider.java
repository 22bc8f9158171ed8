// Stand-in of Forge 1.20.1 BlockModelProvider: only what the mod and the host call. registerModels() fills the
// generated models (name -> model JSON); run() writes them to assets/<ns>/models/<path>.json.
package net.minecraftforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class BlockModelProvider implements DataProvider {
    protected final PackOutput output;
    protected final String modid;
    protected final Map<ResourceLocation, BlockModelBuilder> generatedModels = new LinkedHashMap<>();

    /**
     * The existingFileHelper argument is dropped here; Forge's provider keeps it and uses it to
     * check that the textures and parent models a builder names exist.
     */
    public BlockModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
    }

    protected abstract void registerModels();

    public ResourceLocation modLoc(String name) { return new ResourceLocation(modid, name); }

    public BlockModelBuilder getBuilder(String path) {
        ResourceLocation loc = path.contains(":") ? new ResourceLocation(path) : new ResourceLocation(modid, path);
        if (!loc.getPath().contains("/")) loc = new ResourceLocation(loc.getNamespace(), "block/" + loc.getPath());
        return generatedModels.computeIfAbsent(loc, BlockModelBuilder::new);
    }

    public BlockModelBuilder cubeAll(String name, ResourceLocation texture) {
        return getBuilder(name).parent(new ResourceLocation("minecraft", "block/cube_all")).texture("all", texture);
    }

    /** Host: runs registerModels and returns the generated models. */
    public Map<ResourceLocation, BlockModelBuilder> generate() {
        generatedModels.clear();
        registerModels();
        return Map.copyOf(generatedModels);
    }

    @Override public CompletableFuture<?> run(CachedOutput cache) {
        PackOutput.PathProvider models = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        generate().forEach((loc, model) -> DataProvider.saveStable(cache, model.toJson(), models.json(loc)));
        // Forge returns a future that completes once every model is saved; this one returns an
        // already completed future and ignores what saveStable returns.
        return CompletableFuture.completedFuture(null);
    }
}
