package com.dorvavik.maid_restaurant.core.world;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.dorvavik.maid_restaurant.utils.InvUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.items.IItemHandler;

/**
 * 女仆可用背包（主背包与双手）的世界视图。
 */
public final class MaidWorldView implements IWorldView {
    private final IItemHandler inventory;

    private MaidWorldView(IItemHandler inventory) {
        this.inventory = inventory;
    }

    /**
     * The view reads the inventory live, so one instance sees the changes a cook step makes.
     */
    public static MaidWorldView of(EntityMaid maid) {
        return new MaidWorldView(maid.getAvailableInv(false));
    }

    @Override
    public int held(Ingredient ingredient) {
        return ingredient.isEmpty() ? 0 : InvUtil.count(inventory, ingredient);
    }

    /**
     * One entry per non-empty slot, in slot order, each a copy of the slot's stack.
     */
    @Override
    public List<CountedItem> contents() {
        List<CountedItem> items = new ArrayList<>();
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (!stack.isEmpty()) items.add(CountedItem.of(stack.copy()));
        }
        return items;
    }
}
