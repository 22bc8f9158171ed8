// Stand-in of DataFixerUpper DynamicOps: only what the mod and the host call.
package com.mojang.serialization;

import java.util.stream.IntStream;

public interface DynamicOps<T> {
    T empty();
    T emptyMap();

    T createNumeric(Number n);
    default T createInt(int v) { return createNumeric(v); }
    T createString(String s);
    T createIntList(IntStream input);

    DataResult<Number> getNumberValue(T input);
    DataResult<IntStream> getIntStream(T input);
    /** The value under key of a map-typed input. */
    DataResult<T> get(T input, String key);
    /** A copy of map with key set to value (map may be empty()). */
    DataResult<T> mergeToMap(T map, T key, T value);
}
