/*
 * Checks the patrol home menu against the staff permissions in the store. With full marks it lists
 * seven entries in a fixed order: 统计 only shows the unsupported-function toast, and 巡更任务 opens the
 * task screen. When T1 and T2 are removed from user 2001's T marks before the home opens, the same
 * order remains but 巡更计划, 巡更任务 and 离线记录 are missing.
 */
package com.meltevel.intellectualproperty.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.module.patrol2.activity.PatrolMainActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.task.PatrolMgTaskActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The patrol home: its menu as the permissions allow, and where the entries lead. */
public class PatrolHomeTest extends AppTestCase {

    @Test
    public void menuOfAPatrolManagerLeadsToItsJobs() {
        Activity home = Patrol.home();
        assertTrue(home instanceof PatrolMainActivity);
        assertEquals(List.of("巡更签到", "统计", "扫码签到", "巡更计划", "巡更任务", "巡更点设施", "离线记录"),
                Patrol.texts(home.findViewById(R.id.recycler_view)));
        Patrol.click(home.findViewById(R.id.recycler_view), "统计");
        assertEquals(home.getString(R.string.no_support_function), ShadowToast.getTextOfLatestToast());
        assertTrue(Patrol.menu(home, "巡更任务") instanceof PatrolMgTaskActivity);
    }

    @Test
    public void entriesWithoutTheirPermissionAreLeftOut() {
        // The marks are edited in the server store before Patrol.home(), so the reduced
        // permissions are what the app reads. Removing two marks drops three entries, taking the
        // menu from 7 to 4.
        JSONArray marks = server.store.find("staffAuth", "pmuid", "2001").getJSONObject("marks").getJSONArray("T");
        marks.remove("T1");
        marks.remove("T2");
        Activity home = Patrol.home();
        assertEquals(List.of("巡更签到", "统计", "扫码签到", "巡更点设施"), Patrol.texts(home.findViewById(R.id.recycler_view)));
    }
}
