/*
 * Covers the patrol plan screens. The plan list is filtered by state and by keyword, and one
 * plan's detail with its tasks and records is opened. A new plan is added through its pickers,
 * including a label created on the spot, and the test checks the stored fields. The form refuses
 * to save without a plan name or a head, and deleting the picked label clears it on the form.
 * plans reads the list's plan names in order, pick drives a picker screen and pickDatesAndTimes
 * confirms the four time pickers.
 */
package com.meltevel.intellectualproperty.patrol;

import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgPlan;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.module.patrolmg.activity.plan.PatrolMgPlanActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.plan.PatrolMgPlanAddActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.plan.PatrolMgPlanDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Patrol plans: the list, a plan's detail, tasks and records, adding a plan with its pickers and labels. */
public class PatrolPlanTest extends AppTestCase {

    /**
     * Reads the names straight from the adapter data rather than from views, so the order and the
     * count can be compared exactly.
     */
    private static List<String> plans(Activity list) {
        List<String> names = new ArrayList<>();
        for (Object plan : Patrol.data(list.findViewById(R.id.recyclerView))) {
            names.add(((PatrolMgPlan) plan).getName());
        }
        return names;
    }

    /** Taps a form row, picks the row of this text on the screen it opens (or its dialog) and comes back. */
    private static void pick(Activity form, int row, String option) {
        form.findViewById(row).performClick();
        Activity picker = Patrol.open();
        Patrol.click(picker.findViewById(R.id.recyclerView), option);
        // Callers read the form right after pick, as the period check does. The choice must
        // therefore have reached the form by the time this returns.
        AppHost.follow();
    }

    /**
     * Each of the four date and time rows opens a picker that is confirmed with 确定, taking
     * whatever value it offers. Both add tests need these rows filled to get past the earlier
     * checks on save.
     */
    private static void pickDatesAndTimes(Activity form) {
        for (int id : new int[]{R.id.startTime, R.id.endTime, R.id.workStartTime, R.id.workEndTime}) {
            form.findViewById(id).performClick();
            Patrol.answer("确定");
        }
    }

    @Test
    public void planListFiltersAndOpensAPlanWithItsTasksAndRecords() {
        Activity list = Patrol.menu(Patrol.home(), "巡更计划");
        assertTrue(list instanceof PatrolMgPlanActivity);
        // With no filter all four plans are listed. The state filter 启用 drops 春节值守巡更, and the
        // keyword 日常 then leaves only 日常巡更.
        assertEquals(List.of("春节值守巡更", "设施月检", "夜间巡更检查", "日常巡更"), plans(list));
        list.findViewById(R.id.selectState).performClick();
        Patrol.answer("启用");
        assertEquals(List.of("设施月检", "夜间巡更检查", "日常巡更"), plans(list));
        ((EditText) list.findViewById(R.id.keyword)).setText("日常");
        AppHost.idle();
        assertEquals(List.of("日常巡更"), plans(list));

        Patrol.click(list.findViewById(R.id.recyclerView), "日常巡更");
        Activity detail = Patrol.open();
        assertTrue(detail instanceof PatrolMgPlanDetailActivity);
        assertEquals("东门-地下车库路线", text(detail, R.id.routeName));
        assertEquals("1天一次", text(detail, R.id.period));
        assertEquals("08:00 - 16:00", text(detail, R.id.workTime));
        assertEquals("共3个", text(detail, R.id.taskCount));

        // The detail's task and record entries are opened from the same detail screen, one after
        // the other.
        detail.findViewById(R.id.taskLayout).performClick();
        Activity tasks = Patrol.open();
        List<String> names = new ArrayList<>();
        for (Object task : Patrol.data(tasks.findViewById(R.id.recyclerView))) {
            names.add(((PatrolTask) task).getPlanName());
        }
        // Tasks are compared by their planName, in the order the list holds them.
        assertEquals(List.of("周末巡更", "日常巡更"), names);

        detail.findViewById(R.id.recordLayout).performClick();
        Activity records = Patrol.open();
        assertTrue(Patrol.texts(records.findViewById(R.id.recyclerView)).containsAll(List.of("东门岗亭", "地下车库入口")));
    }

    @Test
    public void addedPlanIsStoredAndListed() {
        Activity list = Patrol.menu(Patrol.home(), "巡更计划");
        list.findViewById(R.id.info).performClick();
        Activity form = Patrol.open();
        assertTrue(form instanceof PatrolMgPlanAddActivity);
        ((EditText) form.findViewById(R.id.name)).setText("消防通道巡更");
        pick(form, R.id.routeNameLayout, "东门-地下车库路线");
        pick(form, R.id.periodLayout, "7天一次");
        assertEquals("7天一次", text(form, R.id.period));
        pickDatesAndTimes(form);
        pick(form, R.id.headNameLayout, "张伟");
        // The member screen allows several picks, and its commit button returns all of them to the
        // form.
        form.findViewById(R.id.pmuNameLayout).performClick();
        Activity members = Patrol.open();
        Patrol.click(members.findViewById(R.id.recyclerView), "张伟");
        Patrol.click(members.findViewById(R.id.recyclerView), "李娜");
        members.findViewById(R.id.commit).performClick();
        AppHost.follow();
        form.findViewById(R.id.preMinuteLayout).performClick();
        Patrol.answer("10分钟");

        // a new label, added from the label list, then picked
        form.findViewById(R.id.labelNameLayout).performClick();
        // The label is created from the label list, and 夜班 then appears in that same list, ready
        // to be picked.
        Activity labels = Patrol.open();
        labels.findViewById(R.id.info).performClick();
        Activity addLabel = Patrol.open();
        ((EditText) addLabel.findViewById(R.id.name)).setText("夜班");
        addLabel.findViewById(R.id.save).performClick();
        AppHost.follow();
        Patrol.click(labels.findViewById(R.id.recyclerView), "夜班");
        AppHost.follow();
        assertEquals("夜班", text(form, R.id.labelName));

        form.findViewById(R.id.save).performClick();
        AppHost.follow();
        assertTrue(form.isFinishing());
        JSONObject plan = server.store.find("patrolPlan", "name", "消防通道巡更");
        assertEquals(1, plan.getIntValue("routeId"));
        assertEquals(7, plan.getIntValue("period"));
        assertEquals("2001", plan.getString("headUid"));
        assertEquals(List.of("2001", "2002"), plan.getJSONArray("pmuids").toJavaList(String.class));
        assertEquals(10, plan.getIntValue("preMinute"));
        // The labelId is compared with the id the store gave the new label, since that id isn't
        // known in advance.
        assertEquals(server.store.find("patrolLabel", "name", "夜班").getIntValue("id"), plan.getIntValue("labelId"));
        // After the save the plan list is expected to show the new plan first.
        assertEquals("消防通道巡更", plans(list).get(0));
    }

    @Test
    public void planWithoutAHeadIsRefusedBeforeAnyRequest() {
        Activity list = Patrol.menu(Patrol.home(), "巡更计划");
        list.findViewById(R.id.info).performClick();
        Activity form = Patrol.open();
        // Saving an empty form stops at the first missing field, the plan name.
        form.findViewById(R.id.save).performClick();
        assertEquals("请输入计划名称", ShadowToast.getTextOfLatestToast());
        AppHost.idle();
        ((EditText) form.findViewById(R.id.name)).setText("消防通道巡更");
        pick(form, R.id.periodLayout, "1天一次");
        pickDatesAndTimes(form);
        // With a name, a period and the four times set but no head chosen, the save is refused
        // with 请选择领班. No addPatrolPlan request is made and the form stays open.
        form.findViewById(R.id.save).performClick();
        assertEquals("请选择领班", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains("addPatrolPlan"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void deletingThePickedLabelClearsItOnTheForm() {
        Activity list = Patrol.menu(Patrol.home(), "巡更计划");
        list.findViewById(R.id.info).performClick();
        Activity form = Patrol.open();
        // 安保 is expected to be the stored label with id 1. Deleting it from the label list is then
        // checked against the store by that id.
        pick(form, R.id.labelNameLayout, "安保");
        assertEquals("安保", text(form, R.id.labelName));

        form.findViewById(R.id.labelNameLayout).performClick();
        Activity labels = Patrol.open();
        Patrol.row(labels.findViewById(R.id.recyclerView), "安保").findViewById(R.id.delete).performClick();
        Patrol.answer("确定");
        assertEquals(null, server.store.find("patrolLabel", "id", 1));
        // After the delete, the form's label text is expected to be empty rather than still
        // showing 安保.
        assertEquals("", text(form, R.id.labelName));
    }
}
