// Stand-in of DataFixerUpper Applicative: only what the mod and the host call.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F extends K1> {
    /** Stand-in only (the real one goes through point/ap2..apN): applies f to the values the args yield, in order. */
    <R> App<F, R> combine(Function<Object[], R> f, List<? extends App<F, ?>> args);
}
