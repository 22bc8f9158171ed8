/*
 * Finds, counts and pulls stacks that match an Ingredient out of an item handler, swaps an
 * inventory slot with one of the maid's hands, and gives items to a maid. extractFull is built on
 * extractPartial: a simulated pass checks that all n items are there, and only then does a real
 * pass take them. The swap and the give-to-maid path both work on the handler from
 * getAvailableInv(false), so their slot indices agree with the class comment.
 */
package com.dorvavik.maid_restaurant.utils;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * 女仆背包工具。Slot indices are those of {@code maid.getAvailableInv(false)}: main inventory
 * first, then the two hands.
 */
public final class InvUtil {
    private InvUtil() {
    }

    /** 第一个匹配的槽位；没有则 -1 */
    public static int findSlot(IItemHandler inv, Ingredient ingredient) {
        // Scans in slot order, so the lowest matching index wins. Empty stacks are skipped before
        // the ingredient is tested.
        for (int slot = 0; slot < inv.getSlots(); slot++) {
            ItemStack stack = inv.getStackInSlot(slot);
            if (!stack.isEmpty() && ingredient.test(stack)) return slot;
        }
        return -1;
    }

    /** 把该槽位的物品与手上的物品对调 */
    public static void exchangeToHand(EntityMaid maid, InteractionHand hand, int slot) {
        // Nothing is checked here: an empty slot empties the hand and an empty hand empties the
        // slot, so the swap also works as a plain move. slot must be a valid index of this
        // handler.
        IItemHandlerModifiable inv = maid.getAvailableInv(false);
        ItemStack fromSlot = inv.getStackInSlot(slot);
        ItemStack inHand = maid.getItemInHand(hand);
        // Both stacks are read before either is written, so neither is lost when the other
        // overwrites its place.
        maid.setItemInHand(hand, fromSlot);
        inv.setStackInSlot(slot, inHand);
    }

    /** 匹配物品的总数 */
    public static int count(IItemHandler inv, Ingredient ingredient) {
        int total = 0;
        for (int slot = 0; slot < inv.getSlots(); slot++) {
            ItemStack stack = inv.getStackInSlot(slot);
            // Counts are summed across all matching slots. For example, 64 and 10 in two slots
            // give 74.
            if (!stack.isEmpty() && ingredient.test(stack)) total += stack.getCount();
        }
        return total;
    }

    /**
     * Takes exactly n matching items, or nothing (an empty list) when fewer than n are there.
     */
    public static List<ItemStack> extractFull(IItemHandler inv, int n, Ingredient ingredient, boolean simulate) {
        // The simulated pass shows whether n can be met without touching the inventory. For
        // example, n 5 with only 3 matching items gives an empty list and takes nothing.
        List<ItemStack> probe = extractPartial(inv, n, ingredient, true);
        if (probe.stream().mapToInt(ItemStack::getCount).sum() < n) return List.of();
        return simulate ? probe : extractPartial(inv, n, ingredient, false);
    }

    /**
     * Takes up to max matching items, slot by slot.
     */
    public static List<ItemStack> extractPartial(IItemHandler inv, int max, Ingredient ingredient, boolean simulate) {
        List<ItemStack> taken = new ArrayList<>();
        int remaining = max;
        // The loop ends once remaining reaches 0, so a max of 0 or less returns an empty list.
        // extractItem may hand back less than it was asked for, and the loop then moves on. For
        // example, max 10 over slots holding 4 and 8 takes 4 and then 6.
        for (int slot = 0; slot < inv.getSlots() && remaining > 0; slot++) {
            ItemStack stack = inv.getStackInSlot(slot);
            if (stack.isEmpty() || !ingredient.test(stack)) continue;
            ItemStack out = inv.extractItem(slot, remaining, simulate);
            // A slot that gives nothing adds no entry to the list.
            if (out.isEmpty()) continue;
            remaining -= out.getCount();
            taken.add(out);
        }
        return taken;
    }

    /**
     * Puts the stack into the maid's inventory; what does not fit is dropped at her feet.
     */
    public static void getItemToMaid(EntityMaid maid, ItemStack stack) {
        // Returning early on empty input keeps an empty item entity from being spawned.
        if (stack.isEmpty()) return;
        // rest is whatever the handler could not take.
        ItemStack rest = ItemHandlerHelper.insertItemStacked(maid.getAvailableInv(false), stack, false);
        if (rest.isEmpty()) return;
        // The overflow is spawned at the maid's exact position.
        ItemEntity entity = new ItemEntity(maid.level(), maid.getX(), maid.getY(), maid.getZ(), rest);
        maid.level().addFreshEntity(entity);
    }
}
