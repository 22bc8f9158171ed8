// Stand-in of Minecraft 1.20.1 NbtIo: only what the mod and the host call.
package net.minecraft.nbt;

import java.io.*;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {}

    public static CompoundTag readCompressed(InputStream in) throws IOException {
        // Leaves the passed stream open, where the game's readCompressed reads through a
        // try-with-resources wrapper and so closes it.
        return read(new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))));
    }
    public static CompoundTag readCompressed(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) { return readCompressed(in); }
    }

    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        DataOutputStream d = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        write(tag, d);
        d.close();
    }
    public static void writeCompressed(CompoundTag tag, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) { writeCompressed(tag, out); }
    }

    /** A named root tag: id, name "", payload; it must be a compound. */
    public static CompoundTag read(DataInput in) throws IOException {
        Tag t = readUnnamedTag(in, 0);
        if (t instanceof CompoundTag c) return c;
        throw new IOException("Root tag must be a named compound tag");
    }
    public static void write(CompoundTag tag, DataOutput out) throws IOException { writeUnnamedTag(tag, out); }

    public static void writeUnnamedTag(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) {
            out.writeUTF("");
            tag.write(out);
        }
    }
    /**
     * Failures leave as plain IOException, while the game wraps an IOException raised while
     * loading a root tag's payload in a crash-report runtime exception.
     */
    private static Tag readUnnamedTag(DataInput in, int depth) throws IOException {
        byte id = in.readByte();
        if (id == Tag.TAG_END) return EndTag.INSTANCE;
        in.readUTF();
        return readPayload(id, in, depth);
    }

    static Tag readPayload(byte id, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (id) {
            case Tag.TAG_END: return EndTag.INSTANCE;
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_BYTE_ARRAY: { byte[] a = new byte[in.readInt()]; in.readFully(a); return new ByteArrayTag(a); }
            case Tag.TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
            case Tag.TAG_LONG_ARRAY: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new LongArrayTag(a); }
            case Tag.TAG_LIST: {
                // A list that declares element type 0 but has entries loads here as a list of end
                // tags, while the game rejects it with "Missing type on ListTag".
                byte type = in.readByte();
                int n = in.readInt();
                List<Tag> l = new ArrayList<>();
                for (int i = 0; i < n; i++) l.add(readPayload(type, in, depth + 1));
                return new ListTag(l, n == 0 ? Tag.TAG_END : type);
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag c = new CompoundTag();
                byte t;
                while ((t = in.readByte()) != Tag.TAG_END) {
                    String key = in.readUTF();
                    c.put(key, readPayload(t, in, depth + 1));
                }
                return c;
            }
            default: throw new IOException("Invalid tag id " + id);
        }
    }
}
