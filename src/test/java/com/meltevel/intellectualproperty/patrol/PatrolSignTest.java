/*
 * UI tests that sign at patrol points on the app's sign screen and then check the fake server's
 * store. Each test follows the same path: `Patrol` helpers open the screen, and a point arrives by
 * beacon (`beaconsInRange`) or by a scanned code. `signAndConfirm` taps sign, checks that the
 * confirm dialog names the task and confirms it. The tests then read the server's `patrolLog` and
 * `patrolPoint` rows. Signing by beacon, by point QR code and by facility QR code is covered, as
 * is a point the server does not know.
 */
package com.meltevel.intellectualproperty.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolPoint;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.module.patrol2.activity.Patrol2SignActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.workbench.PatrolMgCheckAnswerActivity;
import com.minew.beacon.MinewBeacon;
import com.minew.beacon.MinewBeaconManager;

import org.junit.Test;

import java.util.List;

/** Signing at a patrol point: by beacon, by QR code, at a facility; a point the server does not know. */
public class PatrolSignTest extends AppTestCase {

    /**
     * Reads the point label, which stays an empty string when the scanned point is unknown to the
     * server.
     */
    private static String pointName(Activity sign) {
        return ((TextView) sign.findViewById(R.id.point_name_text)).getText().toString();
    }

    /** Taps sign and confirms; returns the dialog shown next. */
    private static Dialog signAndConfirm(Activity sign, String task) {
        // The tap only opens the confirm dialog, and the assertion after it fails unless that
        // dialog names the given task, which is how callers check which task the sign will use.
        sign.findViewById(R.id.sign_image).performClick();
        Dialog confirm = Patrol.dialog("确认签到");
        assertTrue(Patrol.texts(confirm.getWindow().getDecorView()).contains(task));
        Patrol.click(confirm.getWindow().getDecorView(), "确认签到");
        // The result dialog is located by its close text "关闭", which the first test shows among
        // its texts.
        return Patrol.dialog("关闭");
    }

    /**
     * Rows of the fake server's `patrolLog` table whose `pointId` equals the argument; called
     * again after each sign to see the new rows.
     */
    private List<JSONObject> logsAt(int pointId) {
        return server.store.where("patrolLog", r -> r.getIntValue("pointId") == pointId);
    }

    /** The beacon of point 1 (and one of another maker's kind) are in range. */
    private static void beaconsInRange() {
        // The last constructor argument of the second beacon, 77, is the value the first test
        // later finds stored as point 1's `electricity`.
        MinewBeaconManager.setBeaconsInRange(List.of(new MinewBeacon("AC:23:3F:00:00:09", 10002, 19641, 50),
                new MinewBeacon("AC:23:3F:00:00:01", 10001, 19641, 77)));
        // Lets the range update reach the sign screen before the caller asserts on it.
        AppHost.idle();
    }

    @Test
    public void beaconInRangeSignsWithItsBatteryAndTheTaskTheUserPicked() {
        Activity home = Patrol.home();
        Activity sign = Patrol.menu(home, "巡更签到");
        beaconsInRange();
        // The beacons are put in range only after the screen is open, so the point name below
        // comes from the range update.
        assertTrue(sign instanceof Patrol2SignActivity);
        assertEquals("东门岗亭", pointName(sign));
        // Picks the task in the screen's task list; `signAndConfirm` then checks that the confirm
        // dialog carries this choice.
        Patrol.click(sign.findViewById(R.id.task_recycler), "夜间巡更检查");

        Dialog result = signAndConfirm(sign, "夜间巡更检查");
        assertEquals(List.of("东门岗亭", "签到成功", "执行检查", "关闭"), Patrol.texts(result.getWindow().getDecorView()));
        // Takes the last log at point 1; `recordId` 2 is the 夜间巡更检查 record in the fixture data,
        // the same id `PatrolTaskTest` closes and notes under that name.
        JSONObject log = logsAt(1).get(logsAt(1).size() - 1);
        assertEquals(2, log.getIntValue("recordId"));
        // The battery reading 77 from the beacon is written onto point 1.
        assertEquals(77, server.store.find("patrolPoint", "id", 1).getIntValue("electricity"));

        // the point remembers the task: the next sign there starts with it
        sign.finish();
        Activity again = Patrol.menu(home, "巡更签到");
        beaconsInRange();
        assertEquals("东门岗亭", pointName(again));
        // No task is picked on this screen, so the confirm dialog naming 夜间巡更检查 shows that the
        // point kept the earlier choice.
        signAndConfirm(again, "夜间巡更检查");
    }

    @Test
    public void qrCodeOfAPointSignsWithoutABattery() {
        Patrol.menu(Patrol.home(), "扫码签到");
        // A point QR code is JSON with the device `sn` and `type` "Patrol"; no beacon is involved.
        Activity sign = Patrol.scan("{\"sn\":\"AC233F000002\",\"type\":\"Patrol\"}");
        assertTrue(sign instanceof Patrol2SignActivity);
        assertEquals("地下车库入口", pointName(sign));
        // With no beacon the device chooser row is hidden.
        assertEquals(View.GONE, sign.findViewById(R.id.device_choose_text).getVisibility());

        Dialog result = signAndConfirm(sign, "日常巡更");
        assertEquals("签到成功", ((TextView) result.findViewById(R.id.message_text)).getText().toString());
        // Two rows: the new sign joins what the fixture already holds at point 2.
        assertEquals(2, logsAt(2).size());
        // The stored battery keeps its fixture value of 80 because a QR sign reports none.
        assertEquals("no beacon, no battery", 80, server.store.find("patrolPoint", "id", 2).getIntValue("electricity"));
    }

    @Test
    public void theFirstSignAtAPointShowsInItsRecords() {
        // Clearing point 2's logs makes the record list start empty, so its switch from hidden to
        // shown can be seen.
        server.store.delete("patrolLog", "pointId", 2);
        Patrol.menu(Patrol.home(), "扫码签到");
        Activity sign = Patrol.scan("{\"sn\":\"AC233F000002\",\"type\":\"Patrol\"}");
        // The view is captured before signing, so the assertions after the sign prove this same
        // screen updated in place.
        RecyclerView records = sign.findViewById(R.id.record_recycler);
        assertFalse("no record yet", records.isShown());

        signAndConfirm(sign, "日常巡更");
        assertTrue(records.isShown());
        assertEquals(1, records.getAdapter().getItemCount());
    }

    @Test
    public void facilityQrCodeGoesStraightToTheCheck() {
        Patrol.menu(Patrol.home(), "扫码签到");
        // A facility code is a URL whose `fid` of 3 becomes `pointId` 3 and record 3 in the check
        // screen's intent below.
        Activity sign = Patrol.scan("https://property.example/pmanage/verIdentity?fid=3");
        assertEquals("配电房", pointName(sign));
        assertEquals("设施巡检", ((TextView) sign.findViewById(R.id.sign_type_text)).getText().toString());

        signAndConfirm(sign, "设施月检");
        // After confirming at a facility, the check screen is opened; the result dialog returned
        // by `signAndConfirm` is not used.
        Activity check = Patrol.open();
        assertTrue(check instanceof PatrolMgCheckAnswerActivity);
        assertEquals(3, check.getIntent().getIntExtra("pointId", 0));
        assertEquals(3, ((PatrolPoint.Record) check.getIntent().getSerializableExtra("record")).getRecordId());
        assertTrue(check.getIntent().getBooleanExtra("photoNeed", false));
        // No sign log is posted here; the check screen is left to record it.
        assertFalse("a facility is signed by its check", server.calls().contains("addPatrolPointLog"));
    }

    @Test
    public void pointTheServerDoesNotKnowCannotBeSigned() {
        Patrol.menu(Patrol.home(), "扫码签到");
        Activity sign = Patrol.scan("{\"sn\":\"AC233F000005\",\"type\":\"Patrol\"}");
        // An unknown `sn` leaves the name empty.
        assertEquals("", pointName(sign));
        // The sign is tapped directly because no confirm dialog appears; the refusal dialog names
        // the current project instead.
        sign.findViewById(R.id.sign_image).performClick();
        Dialog dialog = Patrol.dialog("巡航点不在当前项目内，当前项目【翠湖花园】");
        assertTrue(Patrol.texts(dialog.getWindow().getDecorView()).contains("巡航点不在当前项目内，当前项目【翠湖花园】"));
        assertFalse(server.calls().contains("addPatrolPointLog"));
        // Nothing is stored for point 5.
        assertTrue(logsAt(5).isEmpty());
    }
}
