// Stand-in of DataFixerUpper DataResult: only what the mod and the host call.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    public record PartialResult<R>(String message) {}

    private final R value;
    private final String error;

    private DataResult(R value, String error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    /**
     * Calls the supplier at once; DataFixerUpper defers it until the message is read.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message.get()); }

    public boolean isSuccess() { return error == null; }
    public boolean isError() { return error != null; }
    public Optional<R> result() { return isSuccess() ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<PartialResult<R>> error() { return isError() ? Optional.of(new PartialResult<>(error)) : Optional.empty(); }

    public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        return isSuccess() ? success(f.apply(value)) : new DataResult<>(null, error);
    }
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        return isSuccess() ? f.apply(value) : new DataResult<>(null, error);
    }
    /** 1.20.1 DFU form. */
    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        // allowPartial is ignored because errors here carry no partial result; DataFixerUpper may
        // return one instead of throwing.
        if (isError()) {
            onError.accept(error);
            throw new RuntimeException(error);
        }
        return value;
    }
    @Override public String toString() { return isSuccess() ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + error + "']"; }
}
