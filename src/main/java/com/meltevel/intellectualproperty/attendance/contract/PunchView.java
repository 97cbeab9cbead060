/*
 * View callbacks driven by the punch presenter: loading, result and error for the config, the
 * group rule and the punch, plus refreshPunchState. Error callbacks take a code and a message;
 * PunchPresenterImpl passes an empty code unless the failure is a ParseException.
 */
package com.meltevel.intellectualproperty.attendance.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceAddress;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceConfig;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceGroupRule;

public interface PunchView extends BaseView {

    void showConfigLoading();

    void showConfig(AttendanceConfig data);

    void showConfigError(String code, String message);

    void showGroupRule(AttendanceGroupRule data);

    void showRuleError(String code, String message);

    void showPunchResult(AttendanceAddress address, String date, long time);

    void showPunchError(String code, String message);

    void refreshPunchState();
}
