// Stand-in of Minecraft 1.20.1 ByteTag: only what the mod and the host call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte data;
    private ByteTag(byte data) { this.data = data; }
    public static final ByteTag ZERO = new ByteTag((byte) 0), ONE = new ByteTag((byte) 1);
    /**
     * Makes a new tag per call; the game returns one cached tag per byte value.
     */
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }
    public static ByteTag valueOf(boolean b) { return b ? ONE : ZERO; }
    @Override public byte getId() { return 1; }
    @Override public ByteTag copy() { return this; }
    @Override public Number getAsNumber() { return data; }
    @Override public void write(DataOutput out) throws IOException { out.writeByte(data); }
    @Override public String toString() { return data + "b"; }
}
