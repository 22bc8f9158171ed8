/*
 * Declares three outcome values, PROGRESS, DONE and INTERRUPTED, with no fields or behaviour.
 */
package com.dorvavik.maid_restaurant.api;

public enum CookResult {

    PROGRESS,

    DONE,

    INTERRUPTED
}
