/*
 * Bauble mixin that lets a maid wear only one UniqueMaidBauble at a time. When one is put on, it
 * scans every bauble slot and removes one item from each slot holding another unique bauble. Each
 * removed stack is spawned as an item entity at the maid's position.
 */
package com.dorvavik.maid_restaurant.item.bauble;

import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.inventory.handler.BaubleItemHandler;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface UniqueMaidBauble extends IMaidBauble {
    default void onPutOn(EntityMaid maid, ItemStack baubleItem){
        BaubleItemHandler maidBauble = maid.getMaidBauble();
        // Drop every other unique bauble so the maid wears only one
        for (int i = 0; i < maidBauble.getSlots(); i++) {
            // The check uses identity (!=), so only the exact stack being put on is skipped;
            // another stack of the same kind is still removed.
            if(maidBauble.getBaubleInSlot(i) instanceof UniqueMaidBauble && maidBauble.getStackInSlot(i)!=baubleItem){
                Level level = maid.m_9236_();
                // Extracts one item for real rather than simulating, and spawns only when
                // something came out.
                ItemStack toDrop = maidBauble.extractItem(i, 1, false);
                if (!toDrop.m_41619_()) {
                    ItemEntity entity = new ItemEntity(level, maid.m_20185_(), maid.m_20186_(), maid.m_20189_(), toDrop);
                    entity.m_32060_();
                    level.m_7967_(entity);
                }
            }
        }
    }
}
