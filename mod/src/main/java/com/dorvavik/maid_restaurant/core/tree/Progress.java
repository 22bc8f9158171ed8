/*
 * Three node states, declared in the order pending, executing, done.
 */
package com.dorvavik.maid_restaurant.core.tree;

/**
 * 节点执行状态。
 */
public enum Progress {
    PENDING,
    EXECUTING,
    DONE
}
