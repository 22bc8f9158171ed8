// Stand-in of Minecraft 1.20.1 SavedData: only what the mod and the host call.
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
    private boolean dirty;

    public SavedData() {
    }

    /** save: writes this data into the tag (a subclass implements this or the Mojang-named form). */
    public CompoundTag m_7176_(CompoundTag tag) { return save(tag); }

    public CompoundTag save(CompoundTag tag) { return tag; }

    public void m_77762_() { setDirty(); } // setDirty

    public void setDirty() { setDirty(true); }

    public void setDirty(boolean dirty) { this.dirty = dirty; }

    public boolean isDirty() { return dirty; }

    /** Writes {data: ..., DataVersion} compressed to the file when dirty. */
    public void save(File file) {
        if (!isDirty()) return;
        CompoundTag root = new CompoundTag();
        root.put("data", m_7176_(new CompoundTag()));
        root.putInt("DataVersion", 3465);
        try {
            NbtIo.writeCompressed(root, file);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save data " + this, e);
        }
        setDirty(false);
    }
}
