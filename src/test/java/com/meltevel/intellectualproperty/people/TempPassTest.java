/*
 * UI tests of temporary passes for room 101's residents, reached from the member list of
 * `HouseHoldTest.openRoom101`. A pass is created from a member row: type first, then start and end
 * dates and a remark. The pass list dials and deletes, and the search screen finds passes by name;
 * deleting there also empties the list behind it. The fake server's `tempPass` rows confirm each
 * change.
 */
package com.meltevel.intellectualproperty.people;

import static com.meltevel.intellectualproperty.people.HouseHoldTest.count;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.row;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.module.temppass.activity.TempPassEditActivity;
import com.meltevel.intellectualproperty.module.temppass.activity.TempPassListActivity;
import com.meltevel.intellectualproperty.module.temppass.activity.TempPassSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Temp passes of a room's residents: created from a member row, listed, called, searched, deleted. */
public class TempPassTest extends AppTestCase {

    /**
     * Opens the date picker for the given row and accepts its default value with OK.
     */
    private static void pickDate(Activity edit, int row) {
        edit.findViewById(row).performClick();
        AppHost.dialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.idle();
    }

    @Test
    public void createAPassForAMember() {
        Activity members = HouseHoldTest.openRoom101("memberList");
        row(members, R.id.recyclerView, 1).findViewById(R.id.tempPass).performClick();
        Activity edit = AppHost.follow();
        assertTrue(edit instanceof TempPassEditActivity);
        // The edit screen is filled from the tapped row, here member 刘洋 of room 101.
        assertEquals("刘洋", text(edit.getWindow().getDecorView(), R.id.peopleNameText));
        assertEquals("1号楼-1单元-101", text(edit.getWindow().getDecorView(), R.id.houseInfoText));

        ((ViewGroup) edit.findViewById(R.id.bottomSubmit)).getChildAt(0).performClick();
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.typeLayout).performClick();
        ListView types = AppHost.dialog().findViewById(R.id.dialog_list);
        // Item position 2 of the type list is the choice that is later stored as type 3 and shown
        // as 出差.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        pickDate(edit, R.id.startTimeLayout);
        // Both dates keep the picker defaults; the stored times end up 3600 apart, give or take
        // 60.
        pickDate(edit, R.id.endTimeLayout);
        ((EditText) edit.findViewById(R.id.remarkEdit)).setText("出差一周");
        ((ViewGroup) edit.findViewById(R.id.bottomSubmit)).getChildAt(0).performClick();
        // A valid submit finishes the edit screen and opens the pass list.
        Activity list = AppHost.follow();

        JSONObject pass = server.store.find("tempPass", "peopleId", 2);
        assertEquals(3, pass.getIntValue("type"));
        assertEquals("出差一周", pass.getString("content"));
        assertEquals(3600, pass.getLongValue("endTime") - pass.getLongValue("beginTime"), 60);
        assertTrue(list instanceof TempPassListActivity);
        assertTrue(edit.isFinishing());
        // The new pass is the list's only row.
        assertEquals(1, count(list));
        assertEquals("出差", text(row(list, R.id.recyclerView, 0), R.id.type_text));
    }

    @Test
    public void listCallsAndDeletesAPass() {
        Activity members = HouseHoldTest.openRoom101("memberList");
        // The pass list opens from the member screen itself rather than from a member row.
        members.findViewById(R.id.tempPassList).performClick();
        Activity list = AppHost.follow();
        assertTrue(list instanceof TempPassListActivity);
        assertEquals("王芳", text(row(list, R.id.recyclerView, 0), R.id.name_text));

        row(list, R.id.recyclerView, 0).findViewById(R.id.call_image).performClick();
        Intent dial = shadowOf(AppHost.app()).getNextStartedActivity();
        // Tapping the phone icon starts a dial intent with the member's number, not a direct call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        row(list, R.id.recyclerView, 0).findViewById(R.id.delete_text).performClick();
        AppHost.dialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.idle();
        // Confirming deletes pass 1 on the server and shows a success toast.
        assertNull(server.store.find("tempPass", "id", 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchByNameAndDeleteRefreshesTheList() {
        Activity members = HouseHoldTest.openRoom101("memberList");
        members.findViewById(R.id.tempPassList).performClick();
        Activity list = AppHost.follow();
        ((ViewGroup) list.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        Activity search = AppHost.follow();
        assertTrue(search instanceof TempPassSearchActivity);
        ((EditText) search.findViewById(R.id.etKeyword)).setText("刘");
        AppHost.idle();
        // 刘 finds nothing because only 王芳 holds a pass.
        assertEquals(0, count(search));
        ((EditText) search.findViewById(R.id.etKeyword)).setText("王");
        AppHost.idle();
        assertEquals("王芳", text(row(search, R.id.recyclerView, 0), R.id.name_text));

        row(search, R.id.recyclerView, 0).findViewById(R.id.delete_text).performClick();
        AppHost.dialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.idle();
        assertNull(server.store.find("tempPass", "id", 1));
        // Deleting from the search screen also empties the list screen beneath it.
        assertEquals(0, count(list));
    }
}
