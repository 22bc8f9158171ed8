// Stand-in of DataFixerUpper RecordCodecBuilder: only what the mod and the host call.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** One part of a record: how to get F out of O, and the map codec that writes and reads it. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> implements K1 {}

    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) { this.getter = getter; this.codec = codec; }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) { return (RecordCodecBuilder<O, F>) box; }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) { return mapCodec(builder).codec(); }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return unbox(builder.apply(new Instance<>())).codec;
    }

    public static final class Instance<O> implements Applicative<Mu<O>> {
        public <T1, T2> Products.P2<RecordCodecBuilder.Mu<O>, T1, T2> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        /** Encodes each part from the record (the value passed to encode is the O itself) and decodes all parts into f. */
        @Override
        public <R> App<RecordCodecBuilder.Mu<O>, R> combine(Function<Object[], R> f, List<? extends App<RecordCodecBuilder.Mu<O>, ?>> args) {
            List<RecordCodecBuilder<O, Object>> parts = new ArrayList<>();
            for (App a : args) parts.add((RecordCodecBuilder<O, Object>) a);
            MapCodec<R> codec = new MapCodec<>() {
                public <T> DataResult<T> encode(R input, DynamicOps<T> ops, T prefix) {
                    DataResult<T> r = DataResult.success(prefix);
                    for (RecordCodecBuilder<O, Object> p : parts) {
                        Object v = p.getter.apply((O) input);
                        r = r.flatMap(map -> p.codec.encode(v, ops, map));
                    }
                    return r;
                }
                public <T> DataResult<R> decode(DynamicOps<T> ops, T map) {
                    Object[] values = new Object[parts.size()];
                    for (int i = 0; i < values.length; i++) {
                        DataResult<Object> r = parts.get(i).codec.decode(ops, map);
                        // Stops at the first failing field and reports only its message;
                        // DataFixerUpper decodes every field and joins all their error messages.
                        if (r.isError()) return DataResult.error(() -> r.error().orElseThrow().message());
                        values[i] = r.result().orElse(null);
                    }
                    return DataResult.success(f.apply(values));
                }
            };
            return new RecordCodecBuilder<>(o -> (R) o, codec);
        }
    }
}
