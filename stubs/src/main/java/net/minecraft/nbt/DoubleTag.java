// Stand-in of Minecraft 1.20.1 DoubleTag: only what the mod and the host call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double data;
    private DoubleTag(double data) { this.data = data; }
    /**
     * Keeps -0.0, while the game maps any zero to one shared +0.0 tag.
     */
    public static DoubleTag valueOf(double data) { return new DoubleTag(data); }
    @Override public byte getId() { return 6; }
    @Override public DoubleTag copy() { return this; }
    @Override public Number getAsNumber() { return data; }
    @Override public void write(DataOutput out) throws IOException { out.writeDouble(data); }
    @Override public String toString() { return data + "d"; }
}
