/*
 * Tests the backlog tab: one list for each type, the accept, refuse and start actions that change
 * records on the server, and paging. list opens the tab and finds the fragment whose type argument
 * matches. input fills the shared input dialog, and each action is then checked in the server's
 * store. The server's records are changed before a click to set up a given case.
 */
package com.meltevel.intellectualproperty.main;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.backlog.BacklogType;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;

import org.junit.Test;

/** The backlog tab: a list per type, its actions on the server, and paging. */
public class BacklogTest extends AppTestCase {

    /** The list of a backlog type, its tab opened. */
    static RecyclerView list(Activity main, BacklogType type) {
        // Opening the tab and idling builds its fragments and loads their lists before the search
        // below.
        main.findViewById(R.id.tabBacklog).performClick();
        AppHost.idle();
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // A type is found by the int value it was given as an argument, so a tab missing after
            // a permission change fails here.
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == type.getVal()) {
                return fragment.getView().findViewById(R.id.rvMain);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Types into the input dialog now showing and taps OK. */
    public static void input(String text) {
        // The input dialog must already be showing; this types into it, confirms, and lets any
        // request finish.
        Dialog dialog = AppHost.dialog();
        ((EditText) dialog.findViewById(com.meltevel.community.R.id.dialog_input)).setText(text);
        dialog.findViewById(com.meltevel.community.R.id.dialog_ok).performClick();
        AppHost.idle();
    }

    @Test
    public void refusingAVisitorReservationStoresTheReason() {
        RecyclerView list = list(User.signIn(), BacklogType.VisitorReservation);
        String rows = MainShellTest.rows(list);
        assertTrue(rows, rows.contains("赵刚") && rows.contains("王小明"));
        WorkBenchTest.row(list, 0).findViewById(R.id.btnRefuse).performClick();
        // An empty reason is submitted first; the dialog must stay open and the refuse call must
        // not be sent.
        input("");
        assertTrue("an empty reason is refused before any request", AppHost.dialog().isShowing());
        assertFalse(server.calls().contains("refuseVisitorReservation"));

        input("业主不在家");
        JSONObject refused = server.store.find("visitorReservation", "name", "赵刚");
        // State 2 marks the reservation as refused, and the typed reason is stored as its remark.
        assertEquals(2, refused.getIntValue("state"));
        assertEquals("业主不在家", refused.getString("remark"));
        rows = MainShellTest.rows(list);
        // After the refusal the pending list reloads without that visitor.
        assertFalse("the pending list reloads", rows.contains("赵刚"));
        assertTrue(rows.contains("王小明"));
    }

    @Test
    public void acceptingAMemberRegistrationAddsTheResident() {
        RecyclerView list = list(User.signIn(), BacklogType.MemberReg);
        WorkBenchTest.row(list, 0).findViewById(R.id.btnAccept).performClick();
        // Accepting with a note marks the application as status 1 and creates a resident with the
        // same name.
        input("核实无误");
        JSONObject apply = server.store.find("memberApply", "name", "刘婷");
        assertEquals(1, apply.getIntValue("status"));
        assertTrue(server.store.find("resident", "name", "刘婷") != null);
        Activity result = AppHost.follow();
        // The check-result screen opens through the routed path, with the new resident's peopleId
        // as an extra.
        assertEquals(WorkBenchTest.route("/HouseHr/CheckMemberResult"), result.getClass());
        assertEquals(server.store.find("resident", "name", "刘婷").getIntValue("peopleId"), result.getIntent().getIntExtra("peopleId", 0));
    }

    @Test
    public void anApplicationCheckedMeanwhileShowsTheServersMessage() {
        RecyclerView list = list(User.signIn(), BacklogType.MemberReg);
        // The application is marked checked on the server before the click, as if another user had
        // got there first.
        server.store.find("memberApply", "name", "刘婷").put("status", 1);
        WorkBenchTest.row(list, 0).findViewById(R.id.btnRefuse).performClick();
        input("信息不符");
        assertEquals("该申请已审核", ShadowToast.getTextOfLatestToast());
        // The refusal is turned down: the server's message shows as a toast and the status stays
        // at 1.
        assertEquals(1, server.store.find("memberApply", "name", "刘婷").getIntValue("status"));
    }

    @Test
    public void startingAPatrolTaskStartsItOnTheServer() {
        RecyclerView list = list(User.signIn(), BacklogType.Patrol);
        assertTrue(MainShellTest.rows(list).contains("周末巡更"));
        WorkBenchTest.row(list, 0).findViewById(R.id.btnTaskOperation).performClick();
        AppHost.idle();
        // The start button sets the patrol record's state to 2 on the server.
        assertEquals(2, server.store.find("patrolRecord", "planName", "周末巡更").getIntValue("state"));
    }

    @Test
    public void aPermissionChangeRebuildsTheTabsWithTheirOwnLists() {
        Activity main = User.signIn();
        list(main, BacklogType.WorkOrder);
        // work orders are no longer granted; the workbench's pull reloads the permissions
        server.store.find("staffAuth", "pmuid", "2001").getJSONObject("marks").remove("J");
        main.findViewById(R.id.tabWorkBench).performClick();
        WorkBenchTest.pull(main.findViewById(R.id.srlMain), true);
        String rows = MainShellTest.rows(list(main, BacklogType.VisitorReservation));
        // The rebuilt tabs still find the list that belongs to their own type.
        assertTrue(rows, rows.contains("赵刚"));
    }

    @Test
    public void pullingUpLoadsTheNextPage() {
        // Adds 12 pending reservations to the 2 already on the server, 14 in all: the first page
        // shows 10 and pulling up adds the other 4.
        for (int i = 0; i < 12; i++) {
            JSONObject row = JSONObject.parseObject("{\"punitId\":\"1001\",\"name\":\"访客" + i
                    + "\",\"mobile\":\"1370000010" + (i % 10) + "\",\"burId\":101,\"plateNum\":\"\",\"faceImg\":\"\",\"visitTime\":1700000000,\"state\":0}");
            server.store.insert("visitorReservation", "id", row);
        }
        RecyclerView list = list(User.signIn(), BacklogType.VisitorReservation);
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolls to the last loaded row, so the list is at its end before pulling up.
        WorkBenchTest.row(list, 9);
        // Pulls up on the list's parent layout; false picks the load-more direction over refresh.
        WorkBenchTest.pull((android.view.View) list.getParent(), false);
        assertEquals(14, list.getAdapter().getItemCount());
    }
}
