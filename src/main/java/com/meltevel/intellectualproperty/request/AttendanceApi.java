/*
 * Builds the attendance requests as RxJava Observables. Each method starts from k.p with a fixed
 * string, adds its arguments under fixed parameter names through c, and ends with h and the class
 * that the returned Observable is typed to. The methods share no state.
 */
package com.meltevel.intellectualproperty.request;

import androidx.lifecycle.LifecycleOwner;

import com.meltevel.intellectualproperty.bean.attendance.AttendanceCalendar;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceConfig;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceGroupRule;

import io.reactivex.rxjava3.core.Observable;

import rxhttp.k;

public class AttendanceApi {

    /**
     * Sends one attendance record: the position as lat and lng doubles, the address string, and
     * the device's sn, name and model. The Observable is typed to a plain String.
     */
    public static Observable<String> uploadAttendanceLog(LifecycleOwner owner, String punitId, String pmuid, long eid, double lat, double lng, String addr, String sn, String deviceName, String model) {
        return k.p("uploadEasLog")
                .c("punitId", punitId)
                .c("pmuid", pmuid)
                .c("eid", eid)
                .c("lat", lat)
                .c("lng", lng)
                .c("addr", addr)
                .c("sn", sn)
                .c("deviceName", deviceName)
                .c("model", model)
                .h(String.class);
    }

    /**
     * Asks for the attendance configuration for the given punitId and pmuid, with no other
     * parameters.
     */
    public static Observable<AttendanceConfig> getAttendanceConfig(LifecycleOwner owner, String punitId, String pmuid) {
        return k.p("easPage")
                .c("punitId", punitId)
                .c("pmuid", pmuid)
                .h(AttendanceConfig.class);
    }

    /**
     * gid and eid go in as longs. The date goes in as a string formatted by the caller, and this
     * method passes it on unchecked.
     */
    public static Observable<AttendanceCalendar> getAttendanceCalendar(LifecycleOwner owner, String punitId, String pmuid, long gid, long eid, String date) {
        return k.p("easLog")
                .c("punitId", punitId)
                .c("pmuid", pmuid)
                .c("gid", gid)
                .c("eid", eid)
                .c("date", date)
                .h(AttendanceCalendar.class);
    }

    /**
     * Same shape as getAttendanceCalendar, but with cid in place of eid and date, and typed to
     * AttendanceGroupRule.
     */
    public static Observable<AttendanceGroupRule> getAttendanceGroupRule(LifecycleOwner owner, String punitId, String pmuid, long gid, long cid) {
        return k.p("easRule")
                .c("punitId", punitId)
                .c("pmuid", pmuid)
                .c("gid", gid)
                .c("cid", cid)
                .h(AttendanceGroupRule.class);
    }
}
