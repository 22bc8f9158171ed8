// Stand-in of Minecraft 1.20.1 ShortTag: only what the mod and the host call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
    private final short data;
    private ShortTag(short data) { this.data = data; }
    /**
     * Always allocates, while the game reuses cached tags for -128 to 1024.
     */
    public static ShortTag valueOf(short data) { return new ShortTag(data); }
    @Override public byte getId() { return 2; }
    @Override public ShortTag copy() { return this; }
    @Override public Number getAsNumber() { return data; }
    @Override public void write(DataOutput out) throws IOException { out.writeShort(data); }
    @Override public String toString() { return data + "s"; }
}
