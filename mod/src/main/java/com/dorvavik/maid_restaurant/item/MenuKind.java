/*
 * Tells which menu item a stack is, portable or bell, and returns null for any other item.
 */
package com.dorvavik.maid_restaurant.item;

import com.dorvavik.maid_restaurant.init.ModItems;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public enum MenuKind {
    PORTABLE, BELL;

    public static @Nullable MenuKind of(ItemStack stack) {
        if (stack.m_150930_(ModItems.PORTABLE_MENU.get()))
            return PORTABLE;
        else if (stack.m_150930_(ModItems.BELL_MENU.get()))
            return BELL;
        return null;
    }
}
