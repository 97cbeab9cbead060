/*
 * Tests the device module against the test server's store using Robolectric: the six tabs of the
 * device home, paged search, adding devices through the name, serial, channel and room pickers,
 * editing, deleting, restarting, and setting a patrol beacon's transmit power. Helpers sign in and
 * open the home, switch to a tab and return that page's RecyclerView, or read one row after
 * scrolling it into view. Screens opened by a click are reached through AppHost.follow. Each test
 * then checks both the screen and the rows in server.store.
 */
package com.meltevel.intellectualproperty.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.device.DeviceDoor;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.common.activity.ChooseChannelActivity;
import com.meltevel.intellectualproperty.module.common.activity.SetSnActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceAddActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceMeterRegisterActivity;
import com.meltevel.intellectualproperty.module.device.activity.DevicePatrolSetTxPowerActivity;
import com.minew.beaconset.MinewBeaconManager;
import com.minew.beaconset.a;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Device management: the typed lists, search with paging, add, edit, delete and restart. */
public class DeviceManageTest extends AppTestCase {

    @After
    public void beaconsOutOfRange() {
        // Empties the beacons in range after each test, so the beacon set by the transmit power
        // test does not carry over into the next one.
        MinewBeaconManager.setBeaconsInRange(Collections.<a>emptyList());
    }

    private Activity home() {
        User.signIn();
        Activity home = Ui.open("/Device/Index");
        assertTrue(home instanceof DeviceActivity);
        return home;
    }

    /** The list of the home's tab, shown by tapping the tab. */
    private static RecyclerView tab(Activity home, int index) {
        SmartTabLayout tabs = home.findViewById(R.id.tabCategory);
        // Taps the tab and lets the main looper run, so the pager's fragment exists and its list
        // has loaded before its view is read.
        tabs.getTabAt(index).performClick();
        AppHost.idle();
        ViewPager pager = home.findViewById(R.id.viewPager);
        Fragment page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(index);
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static String row(RecyclerView list, int position) {
        // A RecyclerView holds view holders only for laid-out positions, so the row is scrolled
        // into view and idled before findViewHolderForAdapterPosition.
        list.scrollToPosition(position);
        AppHost.idle();
        return Ui.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void homeListsEachTypeInItsTab() {
        Activity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.add).getVisibility());
        // Entry i is the expected first row of tab i, in the same type order as the search test
        // below.
        String[] first = {"西门蓝牙门禁", "102室内分机", "东门岗亭", "102电表", "东门测温仪", "地库出口相机"};
        for (int i = 0; i < first.length; i++) {
            RecyclerView list = tab(home, i);
            assertTrue(row(list, 0), row(list, 0).startsWith(first[i] + "|"));
        }
        // The first tab lists 10 devices.
        assertEquals(10, tab(home, 0).getAdapter().getItemCount());
    }

    @Test
    public void withoutTheEditMarkAddAndRowEditsAreHidden() {
        // Clearing staff 2001's V marks before home() signs in means the screen is built without
        // the edit permission.
        server.store.find("staffAuth", "pmuid", "2001").getJSONObject("marks").put("V", new JSONArray());
        Activity home = home();
        assertEquals(View.GONE, home.findViewById(R.id.add).getVisibility());
        RecyclerView doors = tab(home, 0);
        doors.scrollToPosition(0);
        AppHost.idle();
        View row = doors.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.edit).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void searchPagesTheDevicesOfEveryType() {
        User.signIn();
        String[][] types = {{"DoorSearch", "doorDevice", "dname"}, {"ExtensionSearch", "extension", "name"},
                {"PatrolSearch", "patrolPoint", "name"}, {"MeterSearch", "meter", "alias"},
                {"FtmSearch", "ftmDevice", "name"}, {"ParkingSearch", "parkingDevice", "name"}};
        for (String[] type : types) {
            // Twelve matching rows per type, two more than the ten the first load shows, so only a
            // second page can reach 12.
            for (int i = 0; i < 12; i++) {
                JSONObject row = new JSONObject();
                row.put("punitId", "1001");
                row.put(type[2], "搜索" + i);
                row.put("sn", "ZZ" + type[1] + i);
                row.put("type", 1);
                // Extensions are keyed by indoorId and every other table by id.
                server.store.insert(type[1], type[1].equals("extension") ? "indoorId" : "id", row);
            }
            Activity search = Ui.open(ARouter.getInstance().build("/Device/" + type[0])
                    .withBoolean("hasDeviceWritePermission", true));
            Ui.type(search, R.id.etKeyword, "搜索");
            // Lets the search started by the typed keyword finish before counting.
            AppHost.idle();
            RecyclerView list = search.findViewById(R.id.recyclerView);
            assertEquals(type[0], 10, list.getAdapter().getItemCount());
            // Scrolling far past the end reaches the list's end and makes it load the next page.
            list.scrollBy(0, 100000);
            AppHost.idle();
            assertEquals(type[0], 12, list.getAdapter().getItemCount());
            // Closes the search so the next type opens a new screen.
            search.finish();
        }
    }

    /** Opens the add screen of the home's tab and gives a name and a serial. */
    private Activity add(int tab, String name, String sn) {
        Activity home = home();
        tab(home, tab);
        Ui.click(home, R.id.add);
        Activity add = AppHost.follow();
        assertTrue(add instanceof DeviceAddActivity);
        Ui.type(add, R.id.name, name);
        // The serial is entered on its own screen; following the commit returns to the add screen
        // with the serial filled in.
        Ui.click(add, R.id.snLayout);
        Activity setSn = AppHost.follow();
        assertTrue(setSn instanceof SetSnActivity);
        Ui.type(setSn, R.id.etSn, sn);
        Ui.click(setSn, R.id.btnCommit);
        AppHost.follow();
        return add;
    }

    @Test
    public void addDoorWithItsSerialAndChannel() {
        Activity add = add(0, "北门门禁", "EN10010099");
        assertTrue(Ui.texts(add).contains("EN10010099"));
        Ui.click(add, R.id.unitLayout);
        Activity channels = AppHost.follow();
        assertTrue(channels instanceof ChooseChannelActivity);
        // Picking the first entry of both lists gives the combined name checked next, stored as
        // dchId 2.
        Ui.tap(channels.findViewById(R.id.recyclerView1), 0, 0);
        Ui.tap(channels.findViewById(R.id.recyclerView2), 0, 0);
        AppHost.follow();
        assertTrue(Ui.texts(add).contains("小区大门-东门"));
        Ui.click(add, R.id.save);
        assertTrue(add.isFinishing());
        JSONObject door = server.store.find("doorDevice", "sn", "EN10010099");
        assertEquals("北门门禁", door.getString("dname"));
        assertEquals(2, door.getIntValue("dchId"));
        // Adding the door marks its serial in deviceAuth with state 1.
        assertEquals(1, server.store.find("deviceAuth", "sn", "EN10010099").getIntValue("state"));
        // After saving, the home is on top again and its door tab starts with the new door.
        assertTrue(row(tab((Activity) AppHost.top(), 0), 0).startsWith("北门门禁|"));
    }

    @Test
    public void addParkingAndMeterDevices() {
        Activity add = add(5, "地面入口相机", "NONV10010003");
        Ui.click(add, R.id.unitLayout);
        Activity channels = AppHost.follow();
        // Parking channels come from a single list, and row 1 is the exit channel checked below.
        Ui.tap(channels.findViewById(R.id.recyclerView), 1, 0);
        AppHost.follow();
        Ui.click(add, R.id.save);
        assertTrue(add.isFinishing());
        JSONObject camera = server.store.find("parkingDevice", "sn", "NONV10010003");
        assertEquals("地面入口相机", camera.getString("name"));
        assertEquals("地库出口", camera.getString("channelName"));
        Activity home = AppHost.top();
        assertTrue(row(tab(home, 5), 0).startsWith("地面入口相机|"));

        tab(home, 3);
        Ui.click(home, R.id.add);
        add = AppHost.follow();
        Ui.type(add, R.id.name, "103水表");
        Ui.click(add, R.id.roomLayout);
        Activity house = AppHost.follow();
        // The room picker has three levels, each chosen in turn before following back.
        Ui.tap(house.findViewById(R.id.recyclerView1), 0, 0);
        Ui.tap(house.findViewById(R.id.recyclerView2), 1, 0);
        Ui.tap(house.findViewById(R.id.recyclerView3), 0, 0);
        AppHost.follow();
        Ui.click(add, R.id.save);
        // Saving a meter opens the register screen instead of only finishing.
        Activity register = AppHost.follow();
        assertTrue(register instanceof DeviceMeterRegisterActivity);
        assertEquals("103水表", ((TextView) register.findViewById(R.id.tvName)).getText().toString());
        JSONObject meter = server.store.find("meter", "alias", "103水表");
        // The name shown on the register screen must equal brName stored on the new meter.
        assertEquals(((TextView) register.findViewById(R.id.tvBurName)).getText().toString(), meter.getString("brName"));
        assertTrue(row(tab(home, 3), 0).startsWith("103水表|"));
    }

    @Test
    public void addWithTheNameEmptyIsRefusedBeforeAnyRequest() {
        Activity add = add(0, "", "EN10010099");
        Ui.click(add, R.id.save);
        assertEquals(add.getString(R.string.please_enter_device_name), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // server.calls records the requests made, so the empty name has to be refused on the
        // device before anything is sent.
        assertFalse(server.calls().contains("addDoorDevice"));
    }

    @Test
    public void editDoorKeepsNameAndSerialApart() {
        User.signIn();
        DeviceDoor door = new DeviceDoor();
        door.setId(1);
        door.setSn("EN10010001");
        door.setDname("东门门禁");
        door.setDcName("小区大门-东门");
        Activity modify = Ui.open(ARouter.getInstance().build("/Device/Modify")
                .withSerializable("data", door).withInt("type", DeviceTypeEm.Door.getValue()));
        Ui.type(modify, R.id.name, "东门主门禁");
        Ui.click(modify, R.id.save);
        assertTrue(modify.isFinishing());
        JSONObject row = server.store.find("doorDevice", "id", 1);
        assertEquals("东门主门禁", row.getString("dname"));
        // Changing the name leaves the stored serial as it was.
        assertEquals("EN10010001", row.getString("sn"));
    }

    @Test
    public void deleteFromTheListAndARefusedDelete() {
        Activity home = home();
        RecyclerView doors = tab(home, 0);
        Ui.tap(doors, 0, R.id.delete);
        Ui.confirm();
        // Row 0 of the door tab is the door with id 103; afterwards the next door moves up to row
        // 0.
        assertNull(server.store.find("doorDevice", "id", 103));
        assertTrue(row(doors, 0).startsWith("1单元蓝牙门禁|"));

        // a patrol point on a task still to be done stays
        RecyclerView points = tab(home, 2);
        Ui.tap(points, 0, R.id.delete);
        Ui.confirm();
        // The server refuses this delete with the message shown in the toast, and the point keeps
        // its place at row 0.
        assertEquals("巡更点在未完成的任务中，不能删除", ShadowToast.getTextOfLatestToast());
        assertTrue(row(points, 0).startsWith("东门岗亭|"));
    }

    @Test
    public void restartSendsTheCommandToTheController() {
        Activity home = home();
        // Row 1 of the door tab is door 102, whose restart count goes from 0 to 1.
        Ui.tap(tab(home, 0), 1, R.id.restart);
        Ui.confirm();
        assertEquals("重启指令发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.find("doorDevice", "id", 102).getIntValue("restartCount"));
    }

    @Test
    public void setTheTransmitPowerOfAPatrolBeacon() {
        Ui.bluetoothOn();
        a beacon = new a("AC:23:3F:00:00:01", true, "MiniBeacon", 0, "minew123");
        // The beacon is put in range before the screen opens, so the connection succeeds on
        // arrival.
        MinewBeaconManager.setBeaconsInRange(Collections.singletonList(beacon));
        Activity home = home();
        Ui.tap(tab(home, 2), 0, R.id.setTxPower);
        Activity power = AppHost.follow();
        assertTrue(power instanceof DevicePatrolSetTxPowerActivity);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        // The distance shown on opening comes from the beacon as it was set up above.
        assertEquals("40米", ((TextView) power.findViewById(R.id.distance_text)).getText().toString());

        // Picking option 1 and tapping info saves -20 and the name TB-IBC to the beacon, then
        // closes the screen.
        Ui.tap(power.findViewById(R.id.rvMain), 1, 0);
        power.findViewById(R.id.info).performClick();
        AppHost.idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(-20, beacon.getTxPower());
        assertEquals("TB-IBC", beacon.getName());
        assertTrue(power.isFinishing());
    }
}
