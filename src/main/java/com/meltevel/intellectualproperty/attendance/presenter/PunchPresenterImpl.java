/*
 * Drives the punch screen: it loads the attendance config, loads a group's rule for a timestamp,
 * and uploads a punch with the device ID and location. All three requests use the current user's
 * punitId and pmuid and report to PunchView through its show and error callbacks. The view field
 * is the only state; onDestroy clears it, and every callback checks it first, so responses that
 * arrive after destruction are dropped.
 */
package com.meltevel.intellectualproperty.attendance.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rxjava.rxlife.f_2;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceAddress;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceConfig;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceGroupRule;
import com.meltevel.intellectualproperty.device.DeviceUtil;
import com.meltevel.intellectualproperty.device.LocationInfo;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.attendance.contract.PunchPresenter;
import com.meltevel.intellectualproperty.attendance.contract.PunchView;
import com.meltevel.intellectualproperty.request.AttendanceApi;

import rxhttp.wrapper.exception.ParseException;

public class PunchPresenterImpl implements PunchPresenter {

    private PunchView view;

    public PunchPresenterImpl(PunchView view) {
        this.view = view;
    }

    @Override
    public void punch(long groupId, AttendanceAddress attendancAddress,
                      double longitude, double latitude, String remark) {
        if(view == null) {
            return;
        }
        // The address and detail sent with the punch come from the LocationInfo singleton, while
        // longitude and latitude come from the caller.
        LocationInfo info = LocationInfo.getInstance();
        String deviceId = DeviceUtil.getDeviceId();
        // A punch needs a device ID; when it is empty, the error is shown and no request is sent.
        if(StringUtils.isEmpty(deviceId)) {
            view.showPunchError("", "打卡失败，获取不到设备ID信息");
            return;
        }
        UserBean user = App.getInstance().getCurrentUser();
        // attendancAddress is not sent; it is only handed back to showPunchResult on success.
        AttendanceApi.uploadAttendanceLog(view.getLifecycleOwner(),
                user.getPunitId(), user.getPmuid(), groupId, longitude, latitude, remark, deviceId,
                info.getAddress(), info.getDetail())
                .doOnSubscribe(d -> {
                    if(view == null) {
                        return;
                    }
                    view.showToast("签到中...");
                })
                .doFinally(() -> {
                    if(view == null) {
                        return;
                    }
                    view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a((String s) -> {
                    if(view == null) {
                        return;
                    }
                    try {
                        // The response text is read as a JSON object with a string date and a
                        // numeric time. A null or non-JSON response, or a missing time (which
                        // fails when the null Long is unboxed), lands in the catch and shows a
                        // parse error.
                        JSONObject result = JSON.parseObject(s);
                        String date = result.getString("date");
                        long time = result.getLong("time");
                        view.showPunchResult(attendancAddress, date, time);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.showPunchError("", "打卡结果解析错误");
                    }
                }, e -> {
                    if(view == null) {
                        return;
                    }
                    // Only ParseException gives a code, through its a() value; any other failure
                    // reports an empty code with the exception message.
                    if (e instanceof ParseException) {
                        ParseException se = (ParseException) e;
                        view.showPunchError(se.a(), se.getMessage());
                    } else {
                        view.showPunchError("", e.getMessage());
                    }
                });
    }

    @Override
    public void getConfig() {
        if(view == null) {
            return;
        }
        UserBean user = App.getInstance().getCurrentUser();
        // This request signals its start with showConfigLoading instead of a toast, and it has no
        // doFinally step.
        AttendanceApi.getAttendanceConfig(view.getLifecycleOwner(), user.getPunitId(), user.getPmuid())
                .doOnSubscribe(d -> {
                    if(view == null) {
                        return;
                    }
                    view.showConfigLoading();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a((AttendanceConfig data) -> {
                            if(view == null) {
                                return;
                            }
                            // refreshPunchState runs only after a config loads successfully, and
                            // always after showConfig; a failed load leaves the punch state as it
                            // was.
                            view.showConfig(data);
                            view.refreshPunchState();
                        },
                        e -> {
                            if(view == null) {
                                return;
                            }
                            if (e instanceof ParseException) {
                                ParseException se = (ParseException) e;
                                view.showConfigError(se.a(), se.getMessage());
                            } else {
                                view.showConfigError("", e.getMessage());
                            }
                        });
    }

    @Override
    public void onDestroy() {
        // After this, every pending callback returns early instead of using the destroyed view.
        view = null;
    }

    @Override
    public void loadGroupRule(long groupId, long timestamp) {
        if(view == null) {
            return;
        }
        UserBean user = App.getInstance().getCurrentUser();
        AttendanceApi.getAttendanceGroupRule(view.getLifecycleOwner(), user.getPunitId(), user.getPmuid(), groupId, timestamp)
                .doOnSubscribe(d -> {
                    if(view == null) {
                        return;
                    }
                    // The start is shown with the R.string.geting toast, the same as the calendar
                    // load.
                    view.showToast(view.getContext2().getString(R.string.geting));
                })
                .doFinally(() -> {
                    if(view == null) {
                        return;
                    }
                    view.hideProgress();
                })
                .to(f_2.c(view.getLifecycleOwner()))
                .a((AttendanceGroupRule data) -> {
                            if(view == null) {
                                return;
                            }
                            // The rule is passed on as received, even when null; unlike the
                            // calendar load, there is no empty check.
                            view.showGroupRule(data);
                        },
                        e -> {
                            if(view == null) {
                                return;
                            }
                            if (e instanceof ParseException) {
                                ParseException se = (ParseException) e;
                                view.showRuleError(se.a(), se.getMessage());
                            } else {
                                view.showRuleError("", e.getMessage());
                            }
                        });
    }
}
