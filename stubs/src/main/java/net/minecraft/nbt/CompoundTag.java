// Stand-in of Minecraft 1.20.1 CompoundTag: only what the mod and the host call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    private final Map<String, Tag> tags;

    /**
     * Keeps insertion order, so copy, write and toString follow it; the game's hash map gives no
     * such order.
     */
    public CompoundTag() { this(new LinkedHashMap<>()); }
    private CompoundTag(Map<String, Tag> tags) { this.tags = tags; }

    @Override public byte getId() { return TAG_COMPOUND; }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    @Nullable public Tag get(String key) { return tags.get(key); }
    public byte getTagType(String key) { Tag t = tags.get(key); return t == null ? TAG_END : t.getId(); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public boolean contains(String key, int type) {
        byte id = getTagType(key);
        return id == type || (type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE);
    }
    public void remove(String key) { tags.remove(key); }

    @Nullable public Tag put(String key, Tag tag) {
        if (tag == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return tags.put(key, tag);
    }
    public void putByte(String k, byte v) { tags.put(k, ByteTag.valueOf(v)); }
    public void putInt(String k, int v) { tags.put(k, IntTag.valueOf(v)); }
    public void putLong(String k, long v) { tags.put(k, LongTag.valueOf(v)); }
    public void putString(String k, String v) { tags.put(k, StringTag.valueOf(v)); }
    public void putBoolean(String k, boolean v) { tags.put(k, ByteTag.valueOf(v)); }
    public void putIntArray(String k, List<Integer> v) { tags.put(k, new IntArrayTag(v)); }
    public void putLongArray(String k, long[] v) { tags.put(k, new LongArrayTag(v)); }
    public void putUUID(String k, UUID id) { tags.put(k, NbtUtils.createUUID(id)); }

    private NumericTag num(String k) { return tags.get(k) instanceof NumericTag n ? n : null; }
    public byte getByte(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsByte(); }
    public int getInt(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsInt(); }
    public long getLong(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsLong(); }
    public boolean getBoolean(String k) { return getByte(k) != 0; }
    public String getString(String k) { return tags.get(k) instanceof StringTag s ? s.getAsString() : ""; }
    public int[] getIntArray(String k) { return tags.get(k) instanceof IntArrayTag t ? t.getAsIntArray() : new int[0]; }
    public long[] getLongArray(String k) { return tags.get(k) instanceof LongArrayTag t ? t.getAsLongArray() : new long[0]; }
    public CompoundTag getCompound(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(String k, int elementType) {
        if (tags.get(k) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType)) return l;
        return new ListTag();
    }
    public boolean hasUUID(String k) { return tags.get(k) instanceof IntArrayTag t && t.size() == 4; }
    public UUID getUUID(String k) { return NbtUtils.loadUUID(tags.get(k)); }

    @Override public CompoundTag copy() {
        Map<String, Tag> m = new LinkedHashMap<>();
        tags.forEach((k, v) -> m.put(k, v.copy()));
        return new CompoundTag(m);
    }

    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Entries come in insertion order; the game's text form sorts keys alphabetically.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (b.length() > 1) b.append(',');
            String k = e.getKey();
            b.append(SIMPLE_KEY.matcher(k).matches() ? k : StringTag.quoteAndEscape(k)).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }

    // SRG names the mod calls
    public UUID m_128342_(String k) { return getUUID(k); } // getUUID
    public void m_128356_(String k, long v) { putLong(k, v); } // putLong
    public void m_128359_(String k, String v) { putString(k, v); } // putString
    public void m_128362_(String k, UUID v) { putUUID(k, v); } // putUUID
    @Nullable public Tag m_128365_(String k, Tag v) { return put(k, v); } // put
    public void m_128379_(String k, boolean v) { putBoolean(k, v); } // putBoolean
    public void m_128388_(String k, long[] v) { putLongArray(k, v); } // putLongArray
    public boolean m_128403_(String k) { return hasUUID(k); } // hasUUID
    public void m_128405_(String k, int v) { putInt(k, v); } // putInt
    public void m_128408_(String k, List<Integer> v) { putIntArray(k, v); } // putIntArray
    public boolean m_128425_(String k, int type) { return contains(k, type); } // contains
    public ListTag m_128437_(String k, int type) { return getList(k, type); } // getList
    public boolean m_128441_(String k) { return contains(k); } // contains
    public int m_128451_(String k) { return getInt(k); } // getInt
    public long m_128454_(String k) { return getLong(k); } // getLong
    public boolean m_128456_() { return isEmpty(); } // isEmpty
    public String m_128461_(String k) { return getString(k); } // getString
    public int[] m_128465_(String k) { return getIntArray(k); } // getIntArray
    public long[] m_128467_(String k) { return getLongArray(k); } // getLongArray
    public CompoundTag m_128469_(String k) { return getCompound(k); } // getCompound
    public boolean m_128471_(String k) { return getBoolean(k); } // getBoolean
    public void m_128473_(String k) { remove(k); } // remove
    public CompoundTag m_6426_() { return copy(); } // copy
}
