/*
 * Three constants, PROGRESS, DONE and INTERRUPTED, for reporting a cook result.
 */
package com.dorvavik.maid_restaurant.capability;

public enum CookResult {
    PROGRESS,
    DONE,
    INTERRUPTED
}
