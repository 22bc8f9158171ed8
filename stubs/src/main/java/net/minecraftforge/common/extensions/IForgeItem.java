// Stand-in of Forge 1.20.1 IForgeItem: only what the mod and the host call.
package net.minecraftforge.common.extensions;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

/** Forge's additions to Item (Item implements it). */
public interface IForgeItem {
    /** Called before the block is activated; anything but PASS stops the use there. */
    default InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        return InteractionResult.PASS;
    }
}
