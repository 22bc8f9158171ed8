// Stand-in of DataFixerUpper Products: only what the mod and the host call.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public interface Products {
    record P1<F extends K1, T1>(App<F, T1> t1) {
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function<T1, R> f) {
            return instance.combine(a -> f.apply((T1) a[0]), List.of(t1));
        }
    }

    record P2<F extends K1, T1, T2>(App<F, T1> t1, App<F, T2> t2) {
        public <R> App<F, R> apply(Applicative<F, ?> instance, BiFunction<T1, T2, R> f) {
            return instance.combine(a -> f.apply((T1) a[0], (T2) a[1]), List.of(t1, t2));
        }
    }

    record P3<F extends K1, T1, T2, T3>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) {
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function3<T1, T2, T3, R> f) {
            return instance.combine(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2]), List.of(t1, t2, t3));
        }
    }

    record P4<F extends K1, T1, T2, T3, T4>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4) {
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function4<T1, T2, T3, T4, R> f) {
            return instance.combine(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]), List.of(t1, t2, t3, t4));
        }
    }
}
