package com.meltevel.intellectualproperty.patrol.view;

import com.meltevel.intellectualproperty.base.callback.BaseViewCallback;

/**
 * 巡更任务状态视图
 */
public interface PatrolStatusView extends BaseViewCallback {
    /**
     * 显示巡更当前状态
     *
     * @param status 是否巡更中
     * @param mgId   巡更编号
     */
    void showStatus(boolean status, String mgId);
}
