// Stand-in of DataFixerUpper DynamicOps: only what the mod and the host call.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T emptyMap();

    T createNumeric(Number n);
    default T createByte(byte v) { return createNumeric(v); }
    default T createShort(short v) { return createNumeric(v); }
    default T createInt(int v) { return createNumeric(v); }
    default T createLong(long v) { return createNumeric(v); }
    default T createFloat(float v) { return createNumeric(v); }
    default T createDouble(double v) { return createNumeric(v); }
    default T createBoolean(boolean v) { return createByte((byte) (v ? 1 : 0)); }
    T createString(String s);
    T createList(Stream<T> input);
    T createMap(Map<T, T> map);
    T createIntList(IntStream input);
    T createLongList(LongStream input);

    DataResult<Number> getNumberValue(T input);
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<IntStream> getIntStream(T input);
    DataResult<LongStream> getLongStream(T input);
    /** The value under key of a map-typed input. */
    DataResult<T> get(T input, String key);
    /** A copy of map with key set to value (map may be empty()). */
    DataResult<T> mergeToMap(T map, T key, T value);
}
