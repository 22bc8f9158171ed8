/**
 * Parameters and return values in this package default to non-null.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
package com.dorvavik.maid_restaurant.block;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
