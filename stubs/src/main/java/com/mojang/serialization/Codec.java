// Stand-in of DataFixerUpper Codec: only what the mod and the host call.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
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
        /**
         * The prefix is ignored here; DataFixerUpper's primitive codecs merge the written value
         * into the prefix, so a prefix that is not empty can change or fail the result there.
         */
        @Override default <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return write(ops, input); }
        @Override default <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
            return read(ops, input).map(a -> Pair.of(a, ops.empty()));
        }
    }

    Codec<Integer> INT = new Simple<>() {
        public <T> DataResult<T> write(DynamicOps<T> ops, Integer v) { return DataResult.success(ops.createInt(v)); }
        public <T> DataResult<Integer> read(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::intValue); }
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

    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }
}
