// Stand-in of Minecraft 1.20.1 DimensionDataStorage: only what the mod and the host call.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/** The SavedData of one level: cached by name, read from <dataFolder>/<name>.dat on first use. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    private File getDataFile(String name) { return new File(dataFolder, name + ".dat"); }

    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return computeIfAbsent(load, create, name);
    } // computeIfAbsent

    public <T extends SavedData> T computeIfAbsent(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = get(load, name);
        if (data != null) return data;
        T created = create.get();
        set(name, created);
        return created;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(Function<CompoundTag, T> load, String name) {
        SavedData data = cache.get(name);
        if (data == null && !cache.containsKey(name)) {
            data = readSavedData(load, name);
            cache.put(name, data);
        }
        return (T) data;
    }

    @Nullable
    private <T extends SavedData> T readSavedData(Function<CompoundTag, T> load, String name) {
        File file = getDataFile(name);
        if (!file.exists()) return null;
        try {
            // A failed read throws here, while the game logs the error and returns null as if the
            // file were absent, and it also upgrades the tag by data version first.
            return load.apply(NbtIo.readCompressed(file).getCompound("data"));
        } catch (IOException e) {
            throw new UncheckedIOException("Error loading saved data: " + name, e);
        }
    }

    public void set(String name, SavedData data) { cache.put(name, data); }

    /** Writes every dirty data to its file. */
    public void save() {
        dataFolder.mkdirs();
        cache.forEach((name, data) -> {
            if (data != null) data.save(getDataFile(name));
        });
    }
}
