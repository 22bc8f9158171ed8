// Stand-in of DataFixerUpper Codec: only what the mod and the host call.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.IntStream;

public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }

    /** Builds a codec from an encode function and a parse function (stand-in helper behind the primitives). */
    interface Simple<A> extends Codec<A> {
        <T> DataResult<T> write(DynamicOps<T> ops, A input);
        <T> DataResult<A> read(DynamicOps<T> ops, T input);
        @Override default <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return write(ops, input); }
        @Override default <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
            return read(ops, input).map(a -> Pair.of(a, ops.empty()));
        }
    }

    Codec<Integer> INT = new Simple<>() {
        public <T> DataResult<T> write(DynamicOps<T> ops, Integer v) { return DataResult.success(ops.createInt(v)); }
        public <T> DataResult<Integer> read(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::intValue); }
    };
    Codec<Long> LONG = new Simple<>() {
        public <T> DataResult<T> write(DynamicOps<T> ops, Long v) { return DataResult.success(ops.createLong(v)); }
        public <T> DataResult<Long> read(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::longValue); }
    };
    Codec<Boolean> BOOL = new Simple<>() {
        public <T> DataResult<T> write(DynamicOps<T> ops, Boolean v) { return DataResult.success(ops.createBoolean(v)); }
        public <T> DataResult<Boolean> read(DynamicOps<T> ops, T in) { return ops.getBooleanValue(in); }
    };
    Codec<String> STRING = new Simple<>() {
        public <T> DataResult<T> write(DynamicOps<T> ops, String v) { return DataResult.success(ops.createString(v)); }
        public <T> DataResult<String> read(DynamicOps<T> ops, T in) { return ops.getStringValue(in); }
    };
    Codec<IntStream> INT_STREAM = new Simple<>() {
        public <T> DataResult<T> write(DynamicOps<T> ops, IntStream v) { return DataResult.success(ops.createIntList(v)); }
        public <T> DataResult<IntStream> read(DynamicOps<T> ops, T in) { return ops.getIntStream(in); }
    };

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Simple<S>() {
            public <T> DataResult<T> write(DynamicOps<T> ops, S v) { return self.encodeStart(ops, from.apply(v)); }
            public <T> DataResult<S> read(DynamicOps<T> ops, T in) { return self.parse(ops, in).flatMap(a -> to.apply(a).map(s -> (S) s)); }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Simple<List<A>>() {
            public <T> DataResult<T> write(DynamicOps<T> ops, List<A> list) {
                List<T> out = new ArrayList<>();
                for (A a : list) {
                    DataResult<T> r = self.encodeStart(ops, a);
                    if (r.isError()) return r;
                    out.add(r.result().orElseThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }
            public <T> DataResult<List<A>> read(DynamicOps<T> ops, T in) {
                return ops.getStream(in).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    for (T t : (Iterable<T>) stream::iterator) {
                        DataResult<A> r = self.parse(ops, t);
                        if (r.isError()) return DataResult.error(() -> r.error().orElseThrow().message());
                        out.add(r.result().orElseThrow());
                    }
                    return DataResult.success(out);
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }
}
