/*
 * Saves one zone per ZoneSlot under a `zones` compound in an item's NBT, and loads it again. Zones
 * are converted to and from NBT through `AbstractZone.REGISTRY`. `set` removes the `zones`
 * compound once its last slot is cleared.
 */
package com.dorvavik.maid_restaurant.data.zone;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * 区域持久化，数据存放在物品 NBT {@code zones} 下，
 * 键为 {@link ZoneSlot#key()}，内容由 {@link AbstractZone#REGISTRY} 序列化。
 */
public final class ZoneStorage {

    private static final String TAG_ZONES = "zones";

    private ZoneStorage() {
    }

    /** 读取指定槽位保存的区域，未设置或无法解析则返回 null。 */
    @Nullable
    public static AbstractZone get(ItemStack stack, ZoneSlot slot) {
        CompoundTag root = stack.m_41783_();
        // 10 = 复合标签
        if (root == null || !root.m_128425_(TAG_ZONES, 10)) {
            return null;
        }
        CompoundTag zones = root.m_128469_(TAG_ZONES);
        if (!zones.m_128425_(slot.key(), 10)) {
            return null;
        }
        return AbstractZone.REGISTRY.tryDeserialize(zones.m_128469_(slot.key()));
    }

    /** 写入（zone 非空）或清除（zone 为 null）指定槽位的区域。 */
    public static void set(ItemStack stack, ZoneSlot slot, @Nullable AbstractZone zone) {
        // The root tag is created even when a slot is only being cleared.
        CompoundTag root = stack.m_41784_();
        CompoundTag zones = root.m_128425_(TAG_ZONES, 10) ? root.m_128469_(TAG_ZONES) : new CompoundTag();
        if (zone == null) {
            zones.m_128473_(slot.key());
        } else {
            zones.m_128365_(slot.key(), AbstractZone.REGISTRY.serialize(zone));
        }
        // If the last slot has been removed, the empty `zones` compound is dropped. For example,
        // clearing WORK when it is the only stored slot removes `zones` completely.
        if (zones.m_128456_()) {
            root.m_128473_(TAG_ZONES);
        } else {
            // The put is needed when a new compound was made above, because it is not yet attached
            // to the root.
            root.m_128365_(TAG_ZONES, zones);
        }
    }
}
