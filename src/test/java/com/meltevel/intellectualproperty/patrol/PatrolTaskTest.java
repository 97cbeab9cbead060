/*
 * UI tests of the patrol task screens against a fake server whose `patrolRecord` rows hold each
 * task's state. Through the list screen they check the running list and its type filter, and
 * acting on a task: start, end with a note, close, delete and change leader. The `tap` helper
 * clicks a button inside the row named by a task and waits for the main thread; `plans` reads the
 * list's order from adapter data. Further tests cover the history list and the detail screen, with
 * its notes, route and sign records. Record ids used: 1 日常巡更, 2 夜间巡更检查, 4 周末巡更.
 */
package com.meltevel.intellectualproperty.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.module.patrol2.activity.PatrolTaskDetailActivity;
import com.meltevel.intellectualproperty.module.patrol2.activity.PatrolTaskNoteActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.task.PatrolMgTaskActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.task.PatrolMgTaskRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Patrol tasks: the lists, acting on a task, its detail, notes and sign records. */
public class PatrolTaskTest extends AppTestCase {

    /**
     * Reads the `state` of a `patrolRecord` row by id; the row must exist, which is why the delete
     * test checks for null with `find` directly.
     */
    private int state(int task) {
        return server.store.find("patrolRecord", "id", task).getIntValue("state");
    }

    /**
     * Maps the list's adapter data to plan names in adapter order, so comparing whole lists also
     * checks the order the screen shows.
     */
    private static List<String> plans(Activity list) {
        List<String> names = new ArrayList<>();
        for (Object task : Patrol.data(list.findViewById(R.id.recyclerView))) {
            names.add(((PatrolTask) task).getPlanName());
        }
        return names;
    }

    /**
     * Finds the row by its task text, clicks the given button in it, and idles so the server reply
     * and the redraw settle before assertions.
     */
    private static void tap(Activity list, String task, int button) {
        Patrol.row(list.findViewById(R.id.recyclerView), task).findViewById(button).performClick();
        AppHost.idle();
    }

    @Test
    public void runningTasksStartFinishAndHistory() {
        Activity list = Patrol.menu(Patrol.home(), "巡更任务");
        assertTrue(list instanceof PatrolMgTaskActivity);
        // The fixture order on the running list; 设施月检 is a facility task and is shown under the
        // default filter.
        assertEquals(List.of("周末巡更", "夜间巡更检查", "日常巡更", "设施月检"), plans(list));

        tap(list, "周末巡更", R.id.btnTaskOperation);
        // Starting task 4 sets its state to 2 and shows the route dialog with both points.
        assertEquals(2, state(4));
        assertTrue("the route", Patrol.dialogShows("东门岗亭", "地下车库入口"));

        tap(list, "日常巡更", R.id.btnTaskOperation);
        // Ending first asks for a note; only after that comes the warning about two unsigned
        // points.
        Patrol.input(Patrol.dialog("确定"), "照明已报修", "确定");
        assertTrue(Patrol.dialogShows("还有2个巡更点未签到，确定要结束任务吗？"));
        Patrol.answer("确定");
        // Confirming sets state 3, and record 1 then has two stored notes.
        assertEquals(3, state(1));
        assertEquals("任务已结束", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store.where("patrolNote", r -> r.getIntValue("recordId") == 1).size());

        list.findViewById(R.id.info).performClick();
        Activity history = Patrol.open();
        // The history screen is opened with `type` 2 and lists the ended task together with an
        // older one.
        assertEquals(2, history.getIntent().getIntExtra("type", 0));
        assertEquals(List.of("日常巡更", "上月巡更"), plans(history));
    }

    @Test
    public void filterCloseDeleteAndChangeTheLeader() {
        Activity list = Patrol.menu(Patrol.home(), "巡更任务");
        list.findViewById(R.id.selectType).performClick();
        Patrol.answer("设施");
        // The 设施 filter leaves only the facility task; the filter is set back to 巡更 before acting
        // on the patrol tasks.
        assertEquals(List.of("设施月检"), plans(list));
        list.findViewById(R.id.selectType).performClick();
        Patrol.answer("巡更");

        tap(list, "夜间巡更检查", R.id.btnTaskClose);
        assertTrue(Patrol.dialogShows("确定要关闭该任务吗？"));
        Patrol.answer("确定");
        assertEquals(4, state(2));
        // State 4 marks a closed task; it drops off the list, and 设施月检 stays hidden by the 巡更
        // filter.
        assertEquals(List.of("周末巡更", "日常巡更"), plans(list));

        tap(list, "日常巡更", R.id.btnTaskDelete);
        Patrol.answer("确定");
        // Deleting removes the server row itself rather than changing its state.
        assertNull(server.store.find("patrolRecord", "id", 1));

        tap(list, "周末巡更", R.id.btnModifyTaskHead);
        Activity members = Patrol.open();
        // Choosing 李娜 in the member screen stores `headUid` "2002" as a string on record 4.
        Patrol.click(members.findViewById(R.id.recyclerView), "李娜");
        AppHost.follow();
        assertEquals("2002", server.store.find("patrolRecord", "id", 4).getString("headUid"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskDetailWithRemarkRouteNotesAndSignRecords() {
        Activity list = Patrol.menu(Patrol.home(), "巡更任务");
        // Tapping the row's container, rather than a button, opens the detail.
        tap(list, "夜间巡更检查", R.id.llContainer);
        Activity detail = Patrol.open();
        assertTrue(detail instanceof PatrolTaskDetailActivity);
        List<String> shown = Patrol.texts(detail.getWindow().getDecorView());
        // The full text list is the failure message, so a missing value shows what the screen did
        // contain.
        assertTrue(shown.toString(), shown.containsAll(List.of("夜间巡更检查", "张伟", "安保", "张伟、李娜", "不限顺序")));

        ((ViewGroup) detail.findViewById(R.id.bottom_submit_layout)).getChildAt(0).performClick();
        Patrol.input(Patrol.dialog("确定"), "西侧围墙需巡查", "确定");
        assertEquals("西侧围墙需巡查", server.store.find("patrolNote", "recordId", 2).getString("note"));

        detail.findViewById(R.id.selectMore).performClick();
        assertTrue(Patrol.dialogShows("东门岗亭", "地下车库入口"));

        detail.findViewById(R.id.title_bar_remark).performClick();
        Activity notes = Patrol.open();
        assertTrue(notes instanceof PatrolTaskNoteActivity);
        assertTrue(Patrol.texts(notes.getWindow().getDecorView()).contains("西侧围墙需巡查"));

        detail.findViewById(R.id.title_bar_sign_record).performClick();
        Activity records = Patrol.open();
        assertTrue(records instanceof PatrolMgTaskRecordActivity);
        // The empty layout is gone because record 2 already has sign records at both points.
        assertEquals(View.GONE, records.findViewById(R.id.noDataLayout).getVisibility());
        assertTrue(Patrol.texts(records.findViewById(R.id.recyclerView)).containsAll(List.of("东门岗亭", "地下车库入口")));
    }
}
