/*
 * Abstract item base that stores an AbstractZone in the stack's "zone" tag, converting it through
 * AbstractZone.REGISTRY; getZone returns null when no zone was written, and setZone replaces any
 * earlier one.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.data.zone.AbstractZone;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class ZoneDefinitionItem extends Item {
    private static final String TAG_ZONE = "zone";

    public ZoneDefinitionItem(Properties properties) {
        super(properties);
    }

    @Nullable
    public static AbstractZone getZone(ItemStack itemStack) {
        var tag = itemStack.m_41784_();
        if (tag.m_128441_(TAG_ZONE)) {
            return AbstractZone.REGISTRY.deserialize(tag.m_128469_(TAG_ZONE));
        }
        return null;
    }

    public static void setZone(ItemStack itemStack, AbstractZone zone) {
        var tag = itemStack.m_41784_();
        tag.m_128365_(TAG_ZONE, AbstractZone.REGISTRY.serialize(zone));
    }

}
