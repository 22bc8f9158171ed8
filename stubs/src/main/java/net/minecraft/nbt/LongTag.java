// Stand-in of Minecraft 1.20.1 LongTag: only what the mod and the host call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long data;
    private LongTag(long data) { this.data = data; }
    /**
     * Always allocates, while the game reuses cached tags for -128 to 1024.
     */
    public static LongTag valueOf(long data) { return new LongTag(data); }
    @Override public byte getId() { return 4; }
    @Override public LongTag copy() { return this; }
    @Override public Number getAsNumber() { return data; }
    @Override public void write(DataOutput out) throws IOException { out.writeLong(data); }
    @Override public String toString() { return data + "L"; }
}
