// Stand-in of DataFixerUpper Products: only what the mod and the host call.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import java.util.List;
import java.util.function.BiFunction;

@SuppressWarnings("unchecked")
public interface Products {
    record P2<F extends K1, T1, T2>(App<F, T1> t1, App<F, T2> t2) {
        public <R> App<F, R> apply(Applicative<F> instance, BiFunction<T1, T2, R> f) {
            return instance.combine(a -> f.apply((T1) a[0], (T2) a[1]), List.of(t1, t2));
        }
    }
}
