// Stand-in of Minecraft 1.20.1 InteractionResultHolder: only what the mod and the host call.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) { this.result = result; this.object = object; }

    public InteractionResult getResult() { return result; }
    public T getObject() { return object; }

    public static <T> InteractionResultHolder<T> success(T t) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, t); }
    public static <T> InteractionResultHolder<T> consume(T t) { return new InteractionResultHolder<>(InteractionResult.CONSUME, t); }
    public static <T> InteractionResultHolder<T> pass(T t) { return new InteractionResultHolder<>(InteractionResult.PASS, t); }
    public static <T> InteractionResultHolder<T> fail(T t) { return new InteractionResultHolder<>(InteractionResult.FAIL, t); }
    public static <T> InteractionResultHolder<T> sidedSuccess(T t, boolean clientSide) { return clientSide ? success(t) : consume(t); }

    public static <T> InteractionResultHolder<T> m_19092_(T t, boolean clientSide) { return sidedSuccess(t, clientSide); } // sidedSuccess
    public static <T> InteractionResultHolder<T> m_19100_(T t) { return fail(t); } // fail
}
