/*
 * Presenter contract for punching: loads the attendance config, loads a group's rule at a
 * timestamp, and submits a punch with coordinates and a remark.
 */
package com.meltevel.intellectualproperty.attendance.contract;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceAddress;

public interface PunchPresenter extends BasePresenter2 {

    void getConfig();

    void punch(long groupId, AttendanceAddress attendancAddress, double longitude, double latitude, String remark);

    /**
     * 获取打卡组
     *
     * @param groupId       打卡组ID
     */
    void loadGroupRule(long groupId, long timestamp);
}
