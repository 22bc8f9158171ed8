// Stand-in of Touhou Little Maid IMaidBauble: only what the mod and the host call.
package com.github.tartaricacid.touhoulittlemaid.api.bauble;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import net.minecraft.world.item.ItemStack;

/** What a bauble does on a maid; BaubleItemHandler calls onPutOn/onTakeOff when its slot changes. */
public interface IMaidBauble {
    default void onPutOn(EntityMaid maid, ItemStack baubleItem) {}

    default void onTakeOff(EntityMaid maid, ItemStack baubleItem) {}

    default boolean syncClient(EntityMaid maid, ItemStack baubleItem) { return false; }
}
