package com.dorvavik.maid_restaurant.utils;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

/**
 * Codec 与 NBT 之间的转换。编码或解码失败时抛出异常，不静默吞掉数据。
 */
public final class CodecUtil {
    private CodecUtil() {
    }

    public static <T> Tag serialize(T value, Codec<T> codec) {
        return codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow(false, error -> {});
    }

    /**
     * Throws when the tag does not match the codec, e.g. a record field is missing.
     */
    public static <T> T deserialize(CompoundTag tag, Codec<T> codec) {
        return codec.parse(NbtOps.INSTANCE, tag).getOrThrow(false, error -> {});
    }
}
