// Stand-in of Forge 1.20.1 LazyOptional: only what the mod and the host call.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Function;

/** A value made on first use, until invalidate() (e.g. when its block entity is removed). */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T resolved;
    private boolean valid = true;

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> instanceSupplier) {
        return instanceSupplier == null ? empty() : new LazyOptional<>(instanceSupplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    private T getValue() {
        if (!valid || supplier == null) return null;
        if (resolved == null) resolved = supplier.get();
        return resolved;
    }

    public boolean isPresent() { return getValue() != null; }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T value = getValue();
        if (value != null) consumer.accept(value);
    }

    public <U> LazyOptional<U> lazyMap(Function<? super T, ? extends U> mapper) {
        return isPresent() ? LazyOptional.of(() -> mapper.apply(getValue())) : empty();
    }

    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) { return resolve().map(mapper); }

    public Optional<T> resolve() { return Optional.ofNullable(getValue()); }

    public T orElse(T other) {
        T value = getValue();
        return value != null ? value : other;
    }

    public T orElseThrow() {
        T value = getValue();
        if (value == null) throw new IllegalStateException("LazyOptional is empty or otherwise returned null from getValue() unexpectedly");
        return value;
    }

    public void invalidate() { valid = false; }
}
