package com.dorvavik.maid_restaurant.maid.behavior;

/**
 * What a maid's TARGET_POS memory is for; the memory TARGET_TYPE holds the {@link #id}.
 */
public enum TargetType {
    /** A storage to fetch planned ingredients from. */
    GATHER_MATERIAL(0),
    /** A work block to cook the current node at. */
    EXECUTE_COOK_STEP(1),
    /** A storage to put the finished dish into. */
    STORE_DISH(2);

    public final int id;

    TargetType(int id) {
        this.id = id;
    }
}
