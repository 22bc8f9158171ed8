// Stand-in of Minecraft 1.20.1 LongArrayTag: only what the mod and the host call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Only a Tag here, while the game's class is also a list of LongTag elements with get, set, add
 * and remove.
 */
public class LongArrayTag implements Tag {
    private final long[] data;
    public LongArrayTag(long[] data) { this.data = data; }
    public LongArrayTag(List<Long> data) { this(data.stream().mapToLong(Long::longValue).toArray()); }
    public long[] getAsLongArray() { return data; }
    @Override public byte getId() { return TAG_LONG_ARRAY; }
    @Override public LongArrayTag copy() { return new LongArrayTag(data.clone()); }
    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (long v : data) out.writeLong(v);
    }
    @Override public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[L;");
        for (int i = 0; i < data.length; i++) b.append(i > 0 ? "," : "").append(data[i]).append('L');
        return b.append(']').toString();
    }
}
