/*
 * Covers the workbench a signed-in user lands on, whose menu is built from the permission marks in
 * the fake server's staffAuth record. Tests change those marks in place in server.store, either
 * before sign-in or before a pull-to-refresh reloads them, and then read the menu from the
 * adapter's data. Each menu entry is tapped and the started activity is compared with the route in
 * PATHS for that MenuEm, resolved by route(). The row, route and pull helpers are public and are
 * used by the other screen tests. The last test switches the current unit through its picker and
 * checks the server record, the session and the title.
 */
package com.meltevel.intellectualproperty.main;

import android.widget.TextView;
import android.app.Dialog;
import com.alibaba.fastjson.JSONArray;
import org.robolectric.shadows.ShadowDialog;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.greendao.entity.PatrolSignRecordDB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.device.Ui;
import com.meltevel.intellectualproperty.em.main.MenuEm;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.main.activity.SwitchPunitActivity;

import org.junit.Test;

import java.util.List;

/** The workbench: the menu the server's permissions allow, what each entry opens, and switching unit. */
public class WorkBenchTest extends AppTestCase {

    /** The screen each menu entry opens, in MenuEm order. */
    private static final String[] PATHS = {"/Common/ChooseHouse", "/WorkOrder/AllList", "/Contact/List",
            "/Visitor/RecordList", "/Common/ChooseHouse", "/Patrol/Main", "/Device/Index", "/Monitoring/List",
            "/DoorAuth/Index", "/Article/List", "/CarQuery/List", "/PropertyFee/Main", "/WorkOrder/List",
            "/MemberReg/List", "/RemoteDoor/RemoteOpenDoor", "/Attendance/Clock"};

    /**
     * Reads the entries the adapter holds rather than the views on screen, so entries scrolled out
     * of view still count.
     */
    @SuppressWarnings("unchecked")
    private static List<MenuEm> menu(Activity main) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<MenuEm, ?>)
                ((RecyclerView) main.findViewById(R.id.rvMain)).getAdapter()).getData();
    }

    /** The activity a route opens. */
    public static Class<?> route(String path) {
        // LogisticsCenter.completion fills in the postcard's destination from ARouter's route
        // table without navigating, so tests can compare class names with what a tap started.
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }

    /** The row of an adapter position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // Idling the main looper lets the scroll lay out the holder.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would throw on itemView.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger pulls the list down (or up, at its end) and lets go. */
    public static void pull(View refreshLayout, boolean down) {
        // With down true the finger goes y 10, 455, 900 at 50 ms steps and x 100, then lifts; with
        // down false the path is reversed, 900 to 10.
        long t = SystemClock.uptimeMillis();
        int from = down ? 10 : 900;
        int to = down ? 900 : 10;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, to, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, to, 0));
        // Idling lets the refresh request the gesture started complete before the caller checks
        // its results.
        AppHost.idle();
    }

    @Test
    public void eachGrantedEntryOpensItsScreen() {
        // the attendance entry asks for location and GPS first
        Ui.bluetoothOn();
        // The default server data grants every MenuEm, so the menu lists them all.
        Activity main = User.signIn();
        List<MenuEm> menu = menu(main);
        assertEquals(MenuEm.values().length, menu.size());
        RecyclerView list = main.findViewById(R.id.rvMain);
        for (int i = 0; i < menu.size(); i++) {
            // PATHS is indexed by the entry's ordinal, so it must stay in MenuEm order.
            // HouseMember and MeterRecord both open ChooseHouse and are told apart only by their
            // "source" extra.
            row(list, i).findViewById(R.id.containerWorkBench).performClick();
            Intent opened = shadowOf(AppHost.app()).getNextStartedActivity();
            assertEquals(menu.get(i).name(), route(PATHS[menu.get(i).ordinal()]).getName(), opened.getComponent().getClassName());
            if (menu.get(i) == MenuEm.HouseMember || menu.get(i) == MenuEm.MeterRecord) {
                assertEquals(menu.get(i) == MenuEm.HouseMember ? "memberList" : "meterRecord", opened.getStringExtra("source"));
            } else if (menu.get(i) == MenuEm.Visitor) {
                assertTrue(opened.getBooleanExtra("showRecord", false));
            }
        }
        main.findViewById(R.id.llNotice).performClick();
        assertEquals(route("/Notice/Index").getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlinePatrolSignsPromptTheUpload() {
        Activity main = User.signIn();
        // One offline sign record is inserted, so the prompt raised by the pull must read
        // "您有1条离线数据".
        PatrolSignRecordDB sign = new PatrolSignRecordDB();
        sign.setSn("AC233F000001");
        sign.setPmuid(2001);
        AppSession.getInstance().getDaoSession().getPatrolSignRecordDBDao().insert(sign);
        pull(main.findViewById(R.id.srlMain), true);
        Dialog prompt = null;
        // Keeps the last shown dialog with that text; if none is shown, prompt stays null and the
        // click below throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (MainShellTest.texts(shown.getWindow().getDecorView()).contains("您有1条离线数据")) {
                prompt = shown;
            }
        }
        prompt.findViewById(com.meltevel.community.R.id.dialog_ok).performClick();
        assertEquals(route("/Patrol/OfflineList").getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuFollowsThePermissionsTheServerGives() {
        // The marks object belongs to the fake server's store, so changing it changes what the
        // next sign-in or refresh receives.
        JSONObject marks = server.store.find("staffAuth", "pmuid", "2001").getJSONObject("marks");
        marks.remove("X");
        // Removing X hides Monitoring and removing A2 hides the pass code, while DoorAuth stays.
        marks.getJSONArray("A").remove("A2");
        Activity main = User.signIn();
        assertFalse(menu(main).contains(MenuEm.Monitoring));
        assertTrue(menu(main).contains(MenuEm.DoorAuth));
        assertEquals("no pass code without A2", View.GONE, main.findViewById(R.id.ivPassCode).getVisibility());

        // the administrator changes the permissions; a pull reloads them
        marks.put("X", new JSONArray());
        // Removing Y hides DoorAuth. Adding an empty X array is enough to show Monitoring, so the
        // key's presence counts, not its contents.
        marks.remove("Y");
        marks.getJSONArray("A").add("A2");
        pull(main.findViewById(R.id.srlMain), true);
        assertTrue(menu(main).contains(MenuEm.Monitoring));
        assertFalse(menu(main).contains(MenuEm.DoorAuth));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivPassCode).getVisibility());
    }

    @Test
    public void noPermissionShowsTheNoPermissionView() {
        // Empty marks give an empty menu; the no-permission view replaces the refresh layout,
        // which may be gone or invisible.
        server.store.find("staffAuth", "pmuid", "2001").put("marks", new JSONObject());
        Activity main = User.signIn();
        assertTrue(menu(main).isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llNotPermission).getVisibility());
        assertTrue(main.findViewById(R.id.srlMain).getVisibility() != View.VISIBLE);
    }

    @Test
    public void switchingUnitMakesItCurrent() {
        Activity main = User.signIn();
        main.findViewById(R.id.tvTitle).performClick();
        Activity units = AppHost.follow();
        assertTrue(units instanceof SwitchPunitActivity);
        RecyclerView list = units.findViewById(R.id.rvMain);
        // the header row, then the units
        String all = MainShellTest.texts(list);
        assertTrue(all, all.contains("翠湖花园") && all.contains("云栖苑"));
        // Position 0 is the header, so position 2 is the second unit; its tap starts another
        // activity, which is followed.
        row(list, 2).findViewById(R.id.container).performClick();
        AppHost.follow();

        assertTrue(units.isFinishing());
        // The switch must be saved on the server's staff record, in the app's current user and in
        // the workbench title.
        assertEquals("1002", server.store.find("staff", "pmuid", "2001").getString("punitId"));
        assertEquals("1002", App.getInstance().getCurrentUser().getPunitId());
        assertEquals("云栖苑", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
    }
}
