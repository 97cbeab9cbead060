/*
 * UI tests of a room's residents, reached through the house picker. They list, search, register,
 * edit and delete members, and check the fake server's `resident` rows and the list screen
 * afterwards. The static helpers here are shared with the other people tests. `row`, `count` and
 * `text` read a list or a view, and `openRoom101` signs in, opens the picker for a source and
 * walks to room 101 through `pickRoom101`.
 */
package com.meltevel.intellectualproperty.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.household.activity.HouseHold2AddActivity;
import com.meltevel.intellectualproperty.module.household.activity.HouseHold2AddResultActivity;
import com.meltevel.intellectualproperty.module.household.activity.HouseHold2ModifyActivity;
import com.meltevel.intellectualproperty.module.household.activity.HouseHoldMemberListActivity;
import com.meltevel.intellectualproperty.module.household.activity.HouseHoldMemberSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The residents of a room: chosen through the house picker, searched, registered, edited, deleted. */
public class HouseHoldTest extends AppTestCase {

    /**
     * `findViewHolderForAdapterPosition` gives null for a row that is not bound, and this line
     * then throws, so only rows already laid out can be read.
     */
    public static View row(Activity a, int list, int position) {
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows of the screen's list (R.id.recyclerView). */
    static int count(Activity a) {
        // Counts the adapter's data list rather than the drawn children, so rows off screen count
        // too; the list's adapter must be a `BaseQuickAdapter` or the cast fails.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter()).getData().size();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps 1号楼 → 1单元 → 101 in the house picker; returns the screen it opens. */
    public static Activity pickRoom101(Activity choose) {
        // Each idle lets the next column load before its first row is tapped.
        row(choose, R.id.recyclerView1, 0).performClick();
        AppHost.idle();
        row(choose, R.id.recyclerView2, 0).performClick();
        AppHost.idle();
        row(choose, R.id.recyclerView3, 0).performClick();
        // The third tap starts the screen for the chosen room, and `follow` returns it.
        return AppHost.follow();
    }

    /** A menu entry that opens the house picker for a source ("memberList": 住户管理), then room 101. */
    public static Activity openRoom101(String source) {
        User.signIn();
        // The `source` extra tells the picker which screen to open once a room is chosen.
        ARouter.getInstance().build("/Common/ChooseHouse").withString("source", source).navigation();
        return pickRoom101(AppHost.follow());
    }

    @Test
    public void roomMembersAreListedAndSearched() {
        Activity list = openRoom101("memberList");
        assertTrue(list instanceof HouseHoldMemberListActivity);
        // The room is passed on as a building-unit-room name.
        assertEquals("1号楼-1单元-101", list.getIntent().getStringExtra("name"));
        assertEquals(2, count(list));
        assertEquals("王芳", text(row(list, R.id.recyclerView, 0), R.id.name));
        // The mobile line carries its label in front of the number.
        assertEquals("手机号码：13900000001", text(row(list, R.id.recyclerView, 0), R.id.mobile));

        list.findViewById(R.id.search).performClick();
        Activity search = AppHost.follow();
        assertTrue(search instanceof HouseHoldMemberSearchActivity);
        ((EditText) search.findViewById(R.id.etKeyword)).setText("0002");
        AppHost.idle();
        assertEquals(1, count(search));
        assertEquals("刘洋", text(row(search, R.id.recyclerView, 0), R.id.name));
    }

    /**
     * Fills the form without submitting it, so each test decides what the commit meets.
     */
    private Activity openAdd(Activity list, String name, String mobile) {
        list.findViewById(R.id.add).performClick();
        Activity add = AppHost.follow();
        assertTrue(add instanceof HouseHold2AddActivity);
        ((EditText) add.findViewById(R.id.name)).setText(name);
        ((EditText) add.findViewById(R.id.mobile)).setText(mobile);
        return add;
    }

    @Test
    public void registerAddsTheMemberAndOffersFaceCapture() {
        Activity list = openRoom101("memberList");
        Activity add = openAdd(list, "孙悦", "13900000009");
        add.findViewById(R.id.commit).performClick();
        Activity result = AppHost.follow();
        assertTrue(result instanceof HouseHold2AddResultActivity);
        JSONObject added = server.store.find("resident", "name", "孙悦");
        // The new resident is stored under `burId` 101, the picked room.
        assertEquals(101, added.getIntValue("burId"));
        // The result screen gets the new resident's `peopleId` from the server row.
        assertEquals(added.getIntValue("peopleId"), result.getIntent().getIntExtra("peopleId", 0));
        assertTrue(add.isFinishing());
        assertFalse(result.isFinishing());
        // The add screen finishes, the result screen stays, and the list behind them refreshes to
        // three rows.
        assertEquals(3, count(list));

        result.findViewById(R.id.collectionIntoFaceServeCommit).performClick();
        AppHost.idle(); // ButterKnife's double-tap guard lets clicks through again once the main thread runs
        Intent face = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(added.getIntValue("peopleId"), face.getIntExtra("peopleId", 0));
        // The face screen is started with `picState` "0" for the new resident.
        assertEquals("0", face.getStringExtra("picState"));
    }

    @Test
    public void registerWithThePhoneEmptyIsRefused() {
        Activity add = openAdd(openRoom101("memberList"), "孙悦", "");
        add.findViewById(R.id.commit).performClick();
        AppHost.idle();
        // An empty mobile is refused before any request: no row is stored and the add screen stays
        // open.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("resident", "name", "孙悦"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void editLoadsTheMemberAndSavesIt() {
        Activity list = openRoom101("memberList");
        row(list, R.id.recyclerView, 1).findViewById(R.id.modifyInfo).performClick();
        Activity modify = AppHost.follow();
        assertTrue(modify instanceof HouseHold2ModifyActivity);
        EditText name = modify.findViewById(R.id.name);
        assertEquals("刘洋", name.getText().toString());
        // The edit screen loads both the name and the member type.
        assertEquals("家属", ((TextView) modify.findViewById(R.id.type)).getText().toString());
        name.setText("刘洋洋");
        modify.findViewById(R.id.commit).performClick();
        AppHost.idle();
        // Saving writes the new name onto `peopleId` 2, and the list row shows it after the edit
        // screen finishes.
        assertEquals("刘洋洋", server.store.find("resident", "peopleId", 2).getString("name"));
        assertTrue(modify.isFinishing());
        assertEquals("刘洋洋", text(row(list, R.id.recyclerView, 1), R.id.name));
    }

    @Test
    public void deleteFromARowAsksThenRemovesTheMember() {
        Activity list = openRoom101("memberList");
        row(list, R.id.recyclerView, 0).findViewById(R.id.delete).performClick();
        // The delete goes through a confirm dialog; only OK removes the row.
        AppHost.dialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.idle();
        assertNull(server.store.find("resident", "peopleId", 1));
        assertEquals(1, count(list));
        // The remaining member moves up to position 0.
        assertEquals("刘洋", text(row(list, R.id.recyclerView, 0), R.id.name));
    }
}
