/*
 * Marks items that carry zone selections; supportsZone checks a slot against the declared set.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.data.zone.ZoneSlot;

import java.util.Set;

/**
 * 可承载区域选区的物品，声明其支持的区域槽位。
 */
public interface IZoneHolder {

    Set<ZoneSlot> zoneSlots();

    default boolean supportsZone(ZoneSlot slot) {
        return zoneSlots().contains(slot);
    }
}
