/*
 * Treats any block entity that exposes Forge's item-handler capability as maid storage. Each
 * operation looks the handler up again at the position, so a removed or replaced block entity is
 * seen at once. When no handler is found, each operation returns a neutral result: an empty list
 * from extract, the whole stack from insert, and zero from count.
 */
package com.dorvavik.maid_restaurant.core.storage;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.api.IMaidStorage;
import com.dorvavik.maid_restaurant.utils.InvUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;

/**
 * 通用存储：任何通过 Forge 物品能力暴露 {@link IItemHandler} 的方块实体（箱子、木桶等）。
 */
public class ItemHandlerStorage implements IMaidStorage {
    public static final ResourceLocation ID = MaidRestaurant.modLoc("item_handler");

    @Override
    public ResourceLocation getID() {
        return ID;
    }

    /**
     * Below the default of 5, so any storage registered by a compat module takes precedence.
     */
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isValid(Level level, BlockPos center) {
        // Valid exactly when a handler is found, so this storage is only chosen for block entities
        // that carry the capability.
        return getHandler(level, center) != null;
    }

    @Override
    public List<ItemStack> extract(Level level, BlockPos center, Ingredient ingredient, int maxCount, boolean simulate) {
        IItemHandler handler = getHandler(level, center);
        return handler == null ? new ArrayList<>() : InvUtil.extractPartial(handler, maxCount, ingredient, simulate);
    }

    @Override
    public ItemStack insert(Level level, BlockPos center, ItemStack stack, boolean simulate) {
        IItemHandler handler = getHandler(level, center);
        // Nothing fits into a position without a handler, so the whole stack comes back.
        if (handler == null) return stack;
        // insertItemStacked fills matching stacks before empty slots and returns whatever did not
        // fit. With simulate set, the inventory is left unchanged.
        return ItemHandlerHelper.insertItemStacked(handler, stack, simulate);
    }

    @Override
    public int count(Level level, BlockPos center, Ingredient ingredient) {
        IItemHandler handler = getHandler(level, center);
        // Zero when there is no handler, the same answer as for an empty inventory.
        return handler == null ? 0 : InvUtil.count(handler, ingredient);
    }

    @Nullable
    private static IItemHandler getHandler(Level level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        if (be == null) return null;
        // The unsided handler, i.e. the block entity's whole inventory.
        return be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
    }
}
