package com.dorvavik.maid_restaurant.maid.behavior.base;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per maid, per task key: how many start checks a {@link MaidCheckRateTask} still skips. One task
 * can shorten another's wait, e.g. a finished cook step lets StoreDish look again in 5 ticks.
 */
public final class CheckRateHelper {
    private static final Map<UUID, Map<String, Integer>> REMAINING = new ConcurrentHashMap<>();

    private CheckRateHelper() {
    }

    public static void setRemainingTicks(UUID maid, String taskKey, int ticks) {
        REMAINING.computeIfAbsent(maid, k -> new ConcurrentHashMap<>()).put(taskKey, ticks);
    }

    /**
     * Counts the wait down by one tick; true once nothing is left to wait.
     */
    static boolean tick(UUID maid, String taskKey) {
        Map<String, Integer> tasks = REMAINING.get(maid);
        if (tasks == null) return true;
        int remaining = tasks.getOrDefault(taskKey, 0);
        if (remaining <= 0) return true;
        tasks.put(taskKey, remaining - 1);
        return false;
    }
}
