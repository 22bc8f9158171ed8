/*
 * Counts down pooled item stacks as ingredients are claimed, so one stack is never counted twice
 * across claims. Children in place come first in the pool, then the world's item contents, so they
 * are drained first. The counts are copied into remaining, and the pool list itself is only read.
 */
package com.dorvavik.maid_restaurant.core.plan;

import com.dorvavik.maid_restaurant.core.world.CountedItem;
import com.dorvavik.maid_restaurant.core.world.WorldContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;

public final class SupplyLedger {
    private final List<CountedItem> pool;
    /**
     * remaining[i] is what is still unclaimed of pool.get(i).
     */
    private final int[] remaining;

    private SupplyLedger(List<CountedItem> pool) {
        this.pool = pool;
        this.remaining = new int[pool.size()];
        for (int i = 0; i < pool.size(); i++) remaining[i] = pool.get(i).count();
    }

    public static SupplyLedger of(WorldContext world, List<CountedItem> childrenInPlace) {
        List<CountedItem> system = world.items().contents();
        // With nothing in place, the world list itself becomes the pool.
        if (childrenInPlace.isEmpty()) return new SupplyLedger(system);

        List<CountedItem> pool = new ArrayList<>(childrenInPlace.size() + system.size());
        pool.addAll(childrenInPlace);
        pool.addAll(system);
        return new SupplyLedger(pool);
    }

    // 多次调用会消耗剩余数量，子节点之间共享物品时不会重复计数。
    public int claim(Ingredient ingredient, int want) {
        if (want <= 0 || ingredient.m_43947_()) return 0;
        int claimed = 0;
        // Slots are drained in pool order until want is met. For example, matching slots of 3 and
        // 4 with want 5 take 3 then 2, leaving 0 and 2.
        for (int i = 0; i < pool.size() && claimed < want; i++) {
            int available = remaining[i];
            if (available <= 0) continue;
            CountedItem slot = pool.get(i);
            if (!slot.matches(ingredient)) continue;
            int take = Math.min(want - claimed, available);
            remaining[i] = available - take;
            claimed += take;
        }
        return claimed;
    }

    /**
     * This also claims items, so a later call sees less. It is never negative: want 5 with 3
     * claimed gives 2.
     */
    public int deficit(Ingredient ingredient, int want) {
        return Math.max(0, want - claim(ingredient, want));
    }
}
