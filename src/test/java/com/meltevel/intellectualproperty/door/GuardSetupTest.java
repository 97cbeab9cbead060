/*
 * Sets up door controllers over Bluetooth. Before each test, Bluetooth, GPS and location
 * permission are switched on, and two connectable doors are put in range through Doors. A test
 * opens a screen, then makes the doors advertise to the scan that screen started, and reads back
 * what the app wrote to the door at MAC, parsed as JSON. Order matters: Doors.advertise only
 * reaches scans already running, so it must come after the screen is open.
 */
package com.meltevel.intellectualproperty.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.device.Ui;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.menu.ChoiceGuardMacActivity;
import com.meltevel.intellectualproperty.module.menu.GuardNetWorkActivity;
import com.meltevel.intellectualproperty.module.menu.block.TransferBlockActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** Door controllers set up over Bluetooth: block transfer, network setup, picking a nearby door. */
public class GuardSetupTest extends AppTestCase {
    /**
     * The door whose writes are read. Screens show it without colons, as "C0A8010A0002".
     */
    private static final String MAC = "C0:A8:01:0A:00:02";

    private final Doors doors = new Doors();

    @Before
    public void bluetoothOnAndADoorInRange() {
        Ui.bluetoothOn();
        doors.inRange("TBLE-03", MAC, -60, true);
        // A second door at weaker signal, so the pick screen lists two.
        doors.inRange("TbleAccess01", "C0:A8:01:0A:00:01", -70, true);
    }

    /** The door tab's row of the door in range, its action tapped; the screen's scan meets the doors. */
    private Activity fromDoorRow(int action) {
        User.signIn();
        Activity home = Ui.open("/Device/Index");
        Ui.tap(home.findViewById(R.id.recyclerView), 1, action);
        Activity screen = AppHost.follow();
        doors.advertise();
        AppHost.idle();
        return screen;
    }

    /**
     * Parses the app's latest write to the MAC door. Each call re-reads it, so a later write
     * replaces what is returned.
     */
    private static JSONObject written() {
        return JSON.parseObject(Doors.written(MAC));
    }

    @Test
    public void transferTheBlockToTheDoor() {
        Activity transfer = fromDoorRow(R.id.setting);
        assertTrue(transfer instanceof TransferBlockActivity);
        String shown = Ui.texts(transfer);
        assertTrue(shown, shown.contains("C0A8010A0002|1号楼 1号楼-1单元门 1单元蓝牙门禁|已找到门禁|"));
        Ui.click(transfer, R.id.btnTransfer);
        assertEquals("1单元蓝牙门禁", written().getString("dname"));
        // The door's number travels as the string "5".
        assertEquals("5", written().getString("dcn"));
        assertTrue(Ui.texts(AppHost.dialog()).contains("传输成功"));
    }

    @Test
    public void sendANearbyWifiToTheDoor() throws Exception {
        WifiManager wifi = (WifiManager) AppHost.app().getSystemService(Context.WIFI_SERVICE);
        // Three scan results with one SSID repeated: the list shows 2 rows, so the duplicate is
        // folded, and row 1 is "门岗".
        shadowOf(wifi).setScanResults(Arrays.asList(wifi("物业办公室"), wifi("物业办公室"), wifi("门岗")));
        Activity network = fromDoorRow(R.id.connectNetwork);
        assertTrue(network instanceof GuardNetWorkActivity);
        RecyclerView ssids = network.findViewById(R.id.recyclerView);
        assertEquals(2, ssids.getAdapter().getItemCount());
        assertTrue(Ui.texts(network).contains("已找到门禁"));
        Ui.tap(ssids, 1, R.id.container);
        Ui.type(network, R.id.etPassword, "12345678");
        Ui.click(network, R.id.btnConnect);
        assertEquals("门岗", written().getString("ssid"));
        assertEquals("12345678", written().getString("pwd"));
        assertTrue(Ui.texts(AppHost.dialog()).contains("配网信息已发送"));
    }

    /**
     * A WPA2 network, the kind that needs the password typed below.
     */
    private static ScanResult wifi(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        return result;
    }

    @Test
    public void aDoorsSerialIsPickedFromTheDoorsNearby() {
        User.signIn();
        // SetSn is told the device type is a door through its "type" extra.
        Activity setSn = Ui.open(ARouter.getInstance().build("/Common/SetSn")
                .withInt("type", DeviceTypeEm.Door.getValue()));
        Ui.click(setSn, R.id.chooseMac);
        Activity choice = AppHost.follow();
        assertTrue(choice instanceof ChoiceGuardMacActivity);
        doors.advertise();
        AppHost.idle();
        // This local list hides the doors field from here on, so advertise has to be called before
        // this line.
        RecyclerView doors = choice.findViewById(R.id.recyclerView);
        assertEquals(2, doors.getAdapter().getItemCount());
        // Picking row 0 returns to SetSn, which fills the serial field with the MAC minus its
        // colons.
        Ui.tap(doors, 0, R.id.container);
        AppHost.follow();
        assertEquals("C0A8010A0002", ((TextView) setSn.findViewById(R.id.etSn)).getText().toString());
    }
}
