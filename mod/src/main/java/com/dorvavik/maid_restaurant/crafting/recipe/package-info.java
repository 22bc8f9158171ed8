/**
 * Makes parameters and return values in this package non-null by default.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
package com.dorvavik.maid_restaurant.crafting.recipe;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
