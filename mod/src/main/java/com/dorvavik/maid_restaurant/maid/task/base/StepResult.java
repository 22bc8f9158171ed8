package com.dorvavik.maid_restaurant.maid.task.base;

/// 多步骤动作的执行步骤结果
public enum StepResult {
    /**
     * Only two outcomes exist, so a step has no pending state.
     */
    SUCCESS,//这一步完成
    FAIL//这一步失败
}
