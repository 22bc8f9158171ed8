/*
 * Holds one pending order line: a changeable portion count paired with a fixed menu entry. It
 * round-trips through a compound tag under the keys count and entry, and fromNBT reverses
 * serializeNBT.
 */
package com.dorvavik.maid_restaurant.data.menu;

import net.minecraft.nbt.CompoundTag;

/**
 * 一条待下单记录：份数 × 菜单条目。
 * NBT：{@code count}（int）、{@code entry}（{@link MenuEntry} 复合标签）。
 */
public class OrderEntry {
    private static final String TAG_COUNT = "count";
    private static final String TAG_ENTRY = "entry";

    private int count;
    private final MenuEntry entry;

    public OrderEntry(int count, MenuEntry entry) {
        this.count = count;
        this.entry = entry;
    }

    public static OrderEntry fromNBT(CompoundTag tag) {
        // A missing entry reads as an empty MenuEntry with no root.
        return new OrderEntry(tag.getInt(TAG_COUNT), MenuEntry.fromNBT(tag.getCompound(TAG_ENTRY)));
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putInt(TAG_COUNT, count);
        tag.put(TAG_ENTRY, entry.serializeNBT());
        return tag;
    }

    public int getCount() {
        return count;
    }

    /**
     * There is no range check, so zero or negative counts are stored and later serialized
     * unchanged.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public MenuEntry getEntry() {
        return entry;
    }
}
