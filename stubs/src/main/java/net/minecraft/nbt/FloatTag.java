// Stand-in of Minecraft 1.20.1 FloatTag: only what the mod and the host call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float data;
    private FloatTag(float data) { this.data = data; }
    /**
     * Keeps -0.0f, while the game maps any zero to one shared +0.0f tag.
     */
    public static FloatTag valueOf(float data) { return new FloatTag(data); }
    @Override public byte getId() { return 5; }
    @Override public FloatTag copy() { return this; }
    @Override public Number getAsNumber() { return data; }
    @Override public void write(DataOutput out) throws IOException { out.writeFloat(data); }
    @Override public String toString() { return data + "f"; }
}
