// Stand-in of Minecraft 1.20.1 NbtOps: only what the mod and the host call.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {}

    @Override public Tag empty() { return EndTag.INSTANCE; }
    @Override public Tag emptyMap() { return new CompoundTag(); }
    @Override public Tag createNumeric(Number n) { return DoubleTag.valueOf(n.doubleValue()); }
    @Override public Tag createByte(byte v) { return ByteTag.valueOf(v); }
    @Override public Tag createShort(short v) { return ShortTag.valueOf(v); }
    @Override public Tag createInt(int v) { return IntTag.valueOf(v); }
    @Override public Tag createLong(long v) { return LongTag.valueOf(v); }
    @Override public Tag createFloat(float v) { return FloatTag.valueOf(v); }
    @Override public Tag createDouble(double v) { return DoubleTag.valueOf(v); }
    @Override public Tag createBoolean(boolean v) { return ByteTag.valueOf(v); }
    @Override public Tag createString(String s) { return StringTag.valueOf(s); }
    @Override public Tag createIntList(IntStream in) { return new IntArrayTag(in.toArray()); }
    @Override public Tag createLongList(LongStream in) { return new LongArrayTag(in.toArray()); }

    @Override public Tag createList(Stream<Tag> input) {
        List<Tag> tags = input.toList();
        ListTag list = new ListTag();
        boolean mixed = tags.stream().map(Tag::getId).distinct().count() > 1;
        for (Tag t : tags) {
            if (mixed && !(t instanceof CompoundTag)) { // the game wraps mixed elements into compounds under ""
                CompoundTag c = new CompoundTag();
                c.put("", t);
                t = c;
            }
            list.add(t);
        }
        return list;
    }

    @Override public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag c = new CompoundTag();
        map.forEach((k, v) -> c.put(k.getAsString(), v));
        return c;
    }

    @Override public DataResult<Number> getNumberValue(Tag in) {
        return in instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + in);
    }
    @Override public DataResult<String> getStringValue(Tag in) {
        return in instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + in);
    }
    @Override public DataResult<Stream<Tag>> getStream(Tag in) {
        if (in instanceof ListTag l) return DataResult.success(l.stream().map(t -> t instanceof CompoundTag c && c.size() == 1 && c.contains("") ? c.get("") : t));
        if (in instanceof IntArrayTag a) return DataResult.success(Arrays.stream(a.getAsIntArray()).mapToObj(IntTag::valueOf));
        if (in instanceof LongArrayTag a) return DataResult.success(Arrays.stream(a.getAsLongArray()).mapToObj(LongTag::valueOf));
        if (in instanceof ByteArrayTag a) {
            byte[] b = a.getAsByteArray();
            return DataResult.success(IntStream.range(0, b.length).mapToObj(i -> ByteTag.valueOf(b[i])));
        }
        return DataResult.error(() -> "Not a list: " + in);
    }
    @Override public DataResult<IntStream> getIntStream(Tag in) {
        if (in instanceof IntArrayTag a) return DataResult.success(Arrays.stream(a.getAsIntArray()));
        return getStream(in).flatMap(s -> {
            List<Tag> l = s.toList();
            return l.stream().allMatch(t -> t instanceof NumericTag)
                    ? DataResult.success(l.stream().mapToInt(t -> ((NumericTag) t).getAsInt()))
                    : DataResult.error(() -> "Some elements are not ints: " + in);
        });
    }
    @Override public DataResult<LongStream> getLongStream(Tag in) {
        if (in instanceof LongArrayTag a) return DataResult.success(Arrays.stream(a.getAsLongArray()));
        return getStream(in).flatMap(s -> {
            List<Tag> l = s.toList();
            return l.stream().allMatch(t -> t instanceof NumericTag)
                    ? DataResult.success(l.stream().mapToLong(t -> ((NumericTag) t).getAsLong()))
                    : DataResult.error(() -> "Some elements are not longs: " + in);
        });
    }
    @Override public DataResult<Tag> get(Tag in, String key) {
        if (!(in instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + in);
        Tag t = c.get(key);
        return t != null ? DataResult.success(t) : DataResult.error(() -> "No key " + key + " in " + in);
    }
    @Override public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        if (!(map instanceof CompoundTag) && !(map instanceof EndTag)) return DataResult.error(() -> "mergeToMap called with not a map: " + map);
        if (!(key instanceof StringTag)) return DataResult.error(() -> "key is not a string: " + key);
        CompoundTag out = map instanceof CompoundTag c ? c.copy() : new CompoundTag();
        out.put(key.getAsString(), value);
        return DataResult.success(out);
    }
    @Override public String toString() { return "NBT"; }
}
