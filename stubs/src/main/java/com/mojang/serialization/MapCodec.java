// Stand-in of DataFixerUpper MapCodec: only what the mod and the host call.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

/** Encodes a value as entries of a map and decodes it back from a map (a CompoundTag under NbtOps). */
public abstract class MapCodec<A> {
    /** Merges the entries of input into the map prefix (ops.empty() or a map); returns the new map. */
    public abstract <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T map);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec.Simple<A>() {
            public <T> DataResult<T> write(DynamicOps<T> ops, A input) { return self.encode(input, ops, ops.emptyMap()); }
            public <T> DataResult<A> read(DynamicOps<T> ops, T in) { return self.decode(ops, in); }
        };
    }

    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return codec.encodeStart(ops, input).flatMap(v -> ops.mergeToMap(prefix, ops.createString(name), v));
            }
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                return ops.get(map, name).flatMap(v -> codec.parse(ops, v));
            }
            @Override public String toString() { return name + ": " + codec; }
        };
    }
}
