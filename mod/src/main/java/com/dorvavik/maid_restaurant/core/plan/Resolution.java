/*
 * Sealed set of outcomes the planner gives a node: already satisfied, fetch from a storage target,
 * craft with missing child needs, or impossible with a reason.
 */
package com.dorvavik.maid_restaurant.core.plan;

import java.util.List;

/**
 * What the planner decided for a node.
 */
public sealed interface Resolution {
    enum Reason { NO_SUPPLY, NO_RECIPE }

    record Satisfied() implements Resolution {}

    record Fetch(Need need, SupplyTarget target) implements Resolution {}

    record Craft(Need need, List<Need> missingChildren, boolean ready) implements Resolution {}

    record Impossible(Need need, Reason reason) implements Resolution {}
}
