/*
 * UI tests of the attendance clock screen, its group rule dialog and the month calendar with its
 * statistics. `openClock` builds each test's start state: the user signed in, every weekday made a
 * work day, and the location client given a fixed GPS fix. It then opens the clock route. One fix
 * lies inside the 翠湖花园物业中心 place and the other lies outside both places of the group. The rest of
 * each test follows screens with `AppHost.follow` and checks the fake server's tables and calls.
 */
package com.meltevel.intellectualproperty.people;

import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceAddress;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.attendance.activity.AttendanceCalendarActivity;
import com.meltevel.intellectualproperty.module.attendance.activity.AttendanceLocationActivity;
import com.meltevel.intellectualproperty.module.attendance.activity.AttendanceStatisticsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Clocking in at the group's places, the group rule, the month calendar and its statistics. */
public class AttendanceTest extends AppTestCase {

    /** Signs in, makes every day a work day, sets the phone's fix and opens the clock screen. */
    private Activity openClock(double lat, double lng) {
        User.signIn();
        // Making all seven days work days lets the clock screen accept a punch whatever weekday
        // the test runs on.
        server.store.find("attendanceGroup", "groupId", 1).put("workDays", JSONArray.parseArray("[1,2,3,4,5,6,7]"));
        BDLocation fix = new BDLocation();
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAddrStr("滨江路88号");
        fix.setLocType(BDLocation.TypeGpsLocation);
        // The fix is set before the route opens, so the clock screen gets it when it asks for a
        // location.
        LocationClient.setLocation(fix);
        ARouter.getInstance().build("/Attendance/Clock").navigation();
        // Returns the clock screen the route started.
        return AppHost.follow();
    }

    @Test
    public void clockInWithinAPlaceIsStoredAndShown() {
        Activity clock = openClock(30.2090, 120.2112);
        assertEquals("当前考勤组：物业服务组", text(clock, R.id.tvGroupName));
        // The counter starts at 0 of the group's 2 daily punches.
        assertEquals("已打卡 0/2", text(clock, R.id.tvState));
        assertEquals("翠湖花园物业中心", text(clock, R.id.tvAddressName));
        assertTrue(clock.findViewById(R.id.btnClock).isEnabled());

        clock.findViewById(R.id.btnClock).performClick();
        AppHost.idle();
        assertEquals(View.VISIBLE, clock.findViewById(R.id.llSuccess).getVisibility());
        assertEquals("翠湖花园物业中心", text(clock, R.id.tvSuccessAddress));
        // The fixture holds three logs; the new punch is the fourth row, at index 3, and carries
        // the device id as `sn`.
        assertEquals(4, server.store.table("attendanceLog").size());
        assertEquals("9774d56d682e549c", server.store.rows("attendanceLog").get(3).getString("sn"));

        clock.findViewById(R.id.btnCalendar).performClick();
        Activity calendar = AppHost.follow();
        assertTrue(calendar instanceof AttendanceCalendarActivity);
        // The calendar opens for employee 1, the signed-in user, and the clock screen finishes on
        // the way.
        assertEquals(1L, calendar.getIntent().getLongExtra("employeeId", 0));
        assertTrue(clock.isFinishing());
    }

    @Test
    public void clockInOutsideEveryPlaceIsRefused() {
        Activity clock = openClock(30.2300, 120.2500);
        assertEquals(View.VISIBLE, clock.findViewById(R.id.llOutOfRange).getVisibility());
        assertFalse(clock.findViewById(R.id.btnClock).isEnabled());
        // `performClick` reaches the listener even on a disabled button, so the refusal toast can
        // be checked and no upload call is made.
        clock.findViewById(R.id.btnClock).performClick();
        AppHost.idle();
        assertEquals("不在打卡范围内", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains("uploadEasLog"));
    }

    @Test
    public void groupRuleListsThePlacesAndOpensOne() {
        Activity clock = openClock(30.2300, 120.2500);
        clock.findViewById(R.id.llGroupRule).performClick();
        Dialog rule = AppHost.dialog();
        assertEquals("上班晚于打卡时间记为迟到", ((TextView) rule.findViewById(R.id.late_info_text)).getText().toString());
        RecyclerView places = rule.findViewById(R.id.location_recycler);
        // The rule dialog lists the group's two places; position 1 is the 东门岗亭 place.
        assertEquals(2, places.getAdapter().getItemCount());
        places.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_container).performClick();
        Activity location = AppHost.follow();
        assertTrue(location instanceof AttendanceLocationActivity);
        assertEquals("翠湖花园东门岗亭", ((AttendanceAddress) location.getIntent().getSerializableExtra("data")).getName());
        // The out-of-range fix is also out of range for this place, as its distance text says.
        assertTrue(text(location, R.id.tv_distance).contains("不在打卡范围内"));
    }

    @Test
    public void calendarShowsTheMonthAndOpensItsStatistics() {
        Activity clock = openClock(30.2090, 120.2112);
        ((ViewGroup) clock.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        Activity calendar = AppHost.follow();
        assertTrue(calendar instanceof AttendanceCalendarActivity);
        // The calendar loads the month's punches with the `easLog` call.
        assertTrue(server.calls().contains("easLog"));
        assertTrue(text(calendar, R.id.tv_rule).startsWith("规则："));

        calendar.findViewById(R.id.ll_summary).performClick();
        Activity statistics = AppHost.follow();
        assertTrue(statistics instanceof AttendanceStatisticsActivity);
        // The duty line must end in a whole number of days.
        assertTrue(text(statistics, R.id.tv_duty).matches("出勤天数：\\d+"));
    }
}
