/**
 * Parameters and return values in this package are non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
package com.dorvavik.maid_restaurant.menu;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
