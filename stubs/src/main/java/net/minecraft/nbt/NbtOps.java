// Stand-in of Minecraft 1.20.1 NbtOps: only what the mod and the host call.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {}

    @Override public Tag empty() { return EndTag.INSTANCE; }
    @Override public Tag emptyMap() { return new CompoundTag(); }
    @Override public Tag createNumeric(Number n) { return DoubleTag.valueOf(n.doubleValue()); }
    @Override public Tag createInt(int v) { return IntTag.valueOf(v); }
    @Override public Tag createString(String s) { return StringTag.valueOf(s); }
    @Override public Tag createIntList(IntStream in) { return new IntArrayTag(in.toArray()); }

    @Override public DataResult<Number> getNumberValue(Tag in) {
        return in instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + in);
    }
    public DataResult<Stream<Tag>> getStream(Tag in) {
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
