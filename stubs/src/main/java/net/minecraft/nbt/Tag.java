// Stand-in of Minecraft 1.20.1 Tag: only what the mod and the host call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
            TAG_BYTE_ARRAY = 7, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11,
            TAG_LONG_ARRAY = 12;
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    Tag copy();

    /** Writes the payload only (no id, no name). */
    void write(DataOutput out) throws IOException;

    /** SNBT form, as toString() gives. */
    default String getAsString() { return toString(); }
}
