/*
 * Holds what NodePlanner reads: batch count, world, children already in place and an optional
 * supply. childrenInPlace is copied, so later caller edits don't reach it.
 */
package com.dorvavik.maid_restaurant.core.plan;

import com.dorvavik.maid_restaurant.core.world.CountedItem;
import com.dorvavik.maid_restaurant.core.world.WorldContext;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public record PlanInput(int parentCount, WorldContext world, List<CountedItem> childrenInPlace, @Nullable ISupplySource supply) {
    public PlanInput {
        childrenInPlace = List.copyOf(childrenInPlace);
    }

    public @Nullable ISupplySource supply() {
        return supply;
    }
}
