/*
 * Drives the pickers that other screens open for a result: each is opened through an ARouter
 * postcard and picked up with AppHost.follow, rows are tapped by their text, and the extras on the
 * finished picker's result intent are checked. The house picker changes what it returns with the
 * "source" string it is opened with. One source returns a joined name and an int room id. Another
 * returns long building, unit and room ids. The member-list source starts the household list
 * instead of returning. The channel, park channel, check item and device type pickers are checked
 * the same way.
 */
package com.meltevel.intellectualproperty.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.common.CheckItem;
import com.meltevel.intellectualproperty.bean.device.DeviceType;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;

import org.junit.Test;

import java.util.ArrayList;

/** The pickers other screens open for a result: what each returns. */
public class PickersTest extends AppTestCase {

    /**
     * Navigates, then takes the activity that the navigation started, so callers get the live
     * picker to tap on and not just an intent.
     */
    private static Activity open(com.alibaba.android.arouter.facade.Postcard postcard) {
        postcard.navigation();
        return AppHost.follow();
    }

    /**
     * Asserting isFinishing first makes a pick that did not close the screen fail here, not later
     * on a missing extra.
     */
    private static Intent result(Activity picker) {
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    /**
     * Idling after the tap runs the work the tap posted, such as filling the next level's list,
     * before the next tap looks for its row.
     */
    private static void tap(Activity picker, int listId, String title) {
        SettingsTest.tapRow((RecyclerView) picker.findViewById(listId), title);
        AppHost.idle();
    }

    @Test
    public void chooseHouseReturnsTheRoomBySource() {
        User.signIn();
        Activity house = open(ARouter.getInstance().build("/Common/ChooseHouse").withString("source", "chooseHouse"));
        tap(house, R.id.recyclerView1, "1号楼");
        tap(house, R.id.recyclerView2, "1单元");
        tap(house, R.id.recyclerView3, "102");
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(house).getResultCode());
        assertEquals("1号楼-1单元-102", result(house).getStringExtra("name"));
        // A default of 0 makes a missing extra fail, since the expected id is 102.
        assertEquals(102, result(house).getIntExtra("burId", 0));

        // a building without units lists its rooms at once; the fee query takes the ids as numbers
        house = open(ARouter.getInstance().build("/Common/ChooseHouse").withString("source", "propertyFeeQueryList"));
        tap(house, R.id.recyclerView1, "2号楼");
        tap(house, R.id.recyclerView2, "101");
        assertEquals("2号楼-101", result(house).getStringExtra("houseInfo"));
        // No unit was tapped, so the unit id comes back as -1. The room labelled 101 has id 104,
        // so the ids come from the server's data and not from the labels.
        assertEquals(2L, result(house).getLongExtra("buId", 0));
        assertEquals(-1L, result(house).getLongExtra("bueId", 0));
        assertEquals(104L, result(house).getLongExtra("burId", 0));

        house = open(ARouter.getInstance().build("/Common/ChooseHouse").withString("source", "memberList"));
        tap(house, R.id.recyclerView1, "1号楼");
        tap(house, R.id.recyclerView2, "2单元");
        tap(house, R.id.recyclerView3, "201");
        // For this source the room tap starts the household list instead of finishing with a
        // result, and it passes burId as the string "103" rather than an int.
        Intent members = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(WorkBenchTest.route("/HouseHold/List").getName(), members.getComponent().getClassName());
        assertEquals("103", members.getStringExtra("burId"));
        assertEquals("1号楼-2单元-201", members.getStringExtra("name"));
    }

    @Test
    public void chooseChannelReturnsTheDeepestChannel() {
        User.signIn();
        Activity channel = open(ARouter.getInstance().build("/Common/ChooseChannel"));
        tap(channel, R.id.recyclerView1, "1号楼");
        tap(channel, R.id.recyclerView2, "1单元电梯");
        assertEquals("1号楼-1单元电梯", result(channel).getStringExtra("name"));
        // Only two levels are tapped; the returned id 6 belongs to the last channel tapped.
        assertEquals(6, result(channel).getIntExtra("dchId", 0));
    }

    @Test
    public void parkChannelIsSearchedAndPicked() {
        User.signIn();
        Activity park = open(ARouter.getInstance().build("/Common/ChooseParkChannel"));
        String rows = MainShellTest.rows(park.findViewById(R.id.recyclerView));
        assertTrue(rows, rows.contains("地库入口") && rows.contains("地库出口"));
        ((EditText) park.findViewById(R.id.keyword)).setText("出口");
        AppHost.idle();
        rows = MainShellTest.rows(park.findViewById(R.id.recyclerView));
        assertFalse(rows, rows.contains("地库入口"));
        tap(park, R.id.recyclerView, "地库出口");
        assertEquals("地库出口", result(park).getStringExtra("name"));
        assertEquals(2, result(park).getIntExtra("dchId", 0));
    }

    @Test
    public void checkItemAndDeviceTypeReturnThePickedRow() {
        User.signIn();
        // The picker lists the items handed to it in "data". Tapping "3次" returns that CheckItem,
        // which is checked by its id 3.
        ArrayList<CheckItem> counts = new ArrayList<>();
        counts.add(new CheckItem(1, "1次"));
        counts.add(new CheckItem(3, "3次"));
        Activity check = open(ARouter.getInstance().build("/Common/CheckItem").withString("title", "选择次数")
                .withSerializable("data", counts).withInt("id", 1));
        tap(check, R.id.recyclerView, "3次");
        assertEquals(3, ((CheckItem) result(check).getSerializableExtra("data")).getId());

        ArrayList<DeviceType> types = new ArrayList<>();
        for (String name : new String[]{"蓝牙巡更点", "二维码巡更点"}) {
            DeviceType type = new DeviceType();
            type.setName(name);
            // The type is set from the name's prefix, so the tapped QR-code row carries
            // PATROL_QR_CODE, which isQRCodeOfPatrol then reports.
            type.setType(name.startsWith("蓝牙") ? DeviceType.PATROL_BLUETOOTH : DeviceType.PATROL_QR_CODE);
            types.add(type);
        }
        Activity typeList = open(ARouter.getInstance().build("/Common/DeviceType").withSerializable("list", types));
        tap(typeList, R.id.recyclerView, "二维码巡更点");
        assertTrue(((DeviceType) result(typeList).getSerializableExtra("deviceType")).isQRCodeOfPatrol());
    }
}
