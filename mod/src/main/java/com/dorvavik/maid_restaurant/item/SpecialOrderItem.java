/*
 * Abstract item base whose subclasses supply the ISpecialOrder processor for their order.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.api.ISpecialOrder;

import net.minecraft.world.item.Item;

public abstract class SpecialOrderItem extends Item {

    public SpecialOrderItem(Properties properties) {
        super(properties);
    }

    public abstract ISpecialOrder getProcessor();
}
