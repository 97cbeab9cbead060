/*
 * Drives the patrol-beacon screens against the test server's store. The first test adds a fifth
 * patrol point, opens device management and deletes two rows from its patrol tab: one is refused
 * with a toast, and the other is removed from both the store and the list. The second test sets
 * the scan results of both beacon manager classes before opening the iBeacon admin screen. It then
 * checks the connectable and non-connectable base stations, the mac handed to the next screen and
 * the list of beacons in range. The helpers patrolTab and delete serve only the first test.
 */
package com.meltevel.intellectualproperty.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.ibeacon.device.IBeaconDeviceActivity;
import com.meltevel.intellectualproperty.module.device.fragment.DevicePatrolFragment;
import com.minew.beacon.MinewBeacon;
import com.minew.beaconset.a;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Patrol beacons: their list in device management, and the iBeacon tools that scan those in range. */
public class PatrolBeaconTest extends AppTestCase {

    /**
     * Looks through the support fragments of the given activity for the DevicePatrolFragment and
     * returns the recyclerView inside its view. The cast means the activity passed in has to be a
     * FragmentActivity.
     */
    private static View patrolTab(Activity devices) {
        for (Fragment fragment : ((FragmentActivity) devices).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DevicePatrolFragment) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // Throwing here fails the test at the missing tab itself, instead of letting a null list
        // cause a later, less telling failure.
        throw new AssertionError("no patrol tab");
    }

    /**
     * Taps the delete button on the row showing this name, then confirms with 确定. The caller
     * checks the outcome, which is either a toast or a removal.
     */
    private static void delete(View list, String name) {
        Patrol.row(list, name).findViewById(R.id.delete).performClick();
        Patrol.answer("确定");
    }

    @Test
    public void beaconsInDeviceManagementAreListedAndDeleted() {
        // The spare point goes into the patrolPoint table before the app loads it, so the list
        // count includes it. The test expects it to be deletable, unlike 东门岗亭.
        JSONObject spare = new JSONObject();
        spare.put("id", 9);
        spare.put("punitId", "1001");
        spare.put("name", "备用岗亭");
        spare.put("sn", "AC233F000009");
        spare.put("type", 1);
        server.store.table("patrolPoint").add(spare);
        Patrol.home();
        ARouter.getInstance().build("/Device/Index").navigation();
        View list = patrolTab(Patrol.open());
        // The count includes the spare point. It is traced through the deletes: the refused delete
        // leaves 5 rows and the accepted one leaves 4.
        assertEquals(5, Patrol.data(list).size());

        delete(list, "东门岗亭");
        assertEquals("巡更点在未完成的任务中，不能删除", ShadowToast.getTextOfLatestToast());
        delete(list, "备用岗亭");
        // The deletion is confirmed on the server side by find returning null for id 9, not only
        // by the shorter list.
        assertNull(server.store.find("patrolPoint", "id", 9));
        assertEquals(4, Patrol.data(list).size());
    }

    @Test
    public void iBeaconAdminScansBaseStationsAndBeaconsInRange() {
        Patrol.home();
        // The base-station scan is fed here: the test expects 东门基站 to be listed as 可连接 and 旧基站 as
        // 不可连接.
        com.minew.beaconset.MinewBeaconManager.setBeaconsInRange(List.of(
                new a("AC:23:3F:00:00:01", true, "东门基站", -4, "minew123"),
                new a("AC:23:3F:00:00:07", false, "旧基站", 0, "minew123")));
        // These beacons are in range: one is expected to show under its patrol point's name, 东门岗亭,
        // and the other, which matches no stored point, as 未登记的信标.
        com.minew.beacon.MinewBeaconManager.setBeaconsInRange(List.of(
                new MinewBeacon("AC:23:3F:00:00:01", 10001, 19641, 77),
                new MinewBeacon("AC:23:3F:00:00:08", 10001, 19641, 40)));
        ARouter.getInstance().build("/IBeacon/DeviceAdmin").navigation();
        Activity admin = Patrol.open();
        View stations = admin.findViewById(R.id.recyclerView);
        assertTrue(Patrol.texts(stations).containsAll(List.of("东门基站", "可连接", "旧基站", "不可连接")));

        // Tapping the non-connectable station only shows a toast. The connectable one opens a
        // screen that carries its MAC as the mac extra.
        Patrol.click(stations, "旧基站");
        assertEquals("设备不允许连接", ShadowToast.getTextOfLatestToast());
        Patrol.click(stations, "东门基站");
        Activity power = Patrol.open();
        assertEquals("AC:23:3F:00:00:01", power.getIntent().getStringExtra("mac"));

        // The admin screen's info button leads to the list of beacons in range, an
        // IBeaconDeviceActivity.
        admin.findViewById(R.id.info).performClick();
        Activity beacons = Patrol.open();
        assertTrue(beacons instanceof IBeaconDeviceActivity);
        assertTrue(Patrol.texts(beacons.findViewById(R.id.recyclerView)).containsAll(List.of("东门岗亭", "未登记的信标")));
    }
}
