/*
 * Names the fixed slots a zone can be bound to. Each slot has an NBT key taken from its
 * lower-cased constant name and a separate translation key for its label, and `fromKey` maps a
 * stored key back to a slot.
 */
package com.dorvavik.maid_restaurant.data.zone;

import java.util.Locale;

import javax.annotation.Nullable;

/**
 * 可绑定区域的槽位。每个槽位在物品 NBT {@code zones}
 * 下以自身 {@link #key} 作为键存储一个区域。
 */
public enum ZoneSlot {
    WORK("gui.maid_restaurant.zone.work"),
    STORAGE("gui.maid_restaurant.zone.storage"),
    PREP("gui.maid_restaurant.zone.prep"),
    AREA("gui.maid_restaurant.area");

    private final String key;
    private final String labelKey;

    ZoneSlot(String labelKey) {
        // Locale.ROOT keeps the casing independent of the default locale, so PREP always becomes
        // "prep".
        this.key = this.name().toLowerCase(Locale.ROOT);
        this.labelKey = labelKey;
    }

    /** NBT 子树中使用的键名。 */
    public String key() {
        return key;
    }

    /** 槽位显示名的翻译键。 */
    public String labelKey() {
        return labelKey;
    }

    @Nullable
    public static ZoneSlot fromKey(String key) {
        // Linear scan over all constants; returns null for an unknown or null key.
        for (ZoneSlot slot : values()) {
            if (slot.key.equals(key)) {
                return slot;
            }
        }
        return null;
    }
}
