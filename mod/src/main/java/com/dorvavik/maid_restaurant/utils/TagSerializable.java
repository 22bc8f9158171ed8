package com.dorvavik.maid_restaurant.utils;

import net.minecraft.nbt.CompoundTag;

/**
 * 可写入 / 读出 NBT 的对象。不依赖加载器自带的 INBTSerializable。
 */
public interface TagSerializable {
    CompoundTag serializeNBT();

    /**
     * Reads the state back into this instance. Keys that are absent leave the matching state as it
     * is, so a fresh instance keeps its defaults.
     */
    void deserializeNBT(CompoundTag tag);
}
