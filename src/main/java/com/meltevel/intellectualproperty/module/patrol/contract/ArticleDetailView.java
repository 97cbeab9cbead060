/*
 * Adds a success signal for an execute action to the BaseCallback methods.
 */
package com.meltevel.intellectualproperty.module.patrol.contract;

import com.meltevel.intellectualproperty.base.contract.BaseCallback;

/**
 * 执行结果回调：成功，或 onError 的失败信息
 */
public interface ArticleDetailView extends BaseCallback {
    void onExecuteSuccess();
}
