/*
 * Tests the main screen's one-key door opening in two cases that share one setup. openDoor
 * switches Bluetooth on, places two doors of the same kind in range, signs in, taps the open-door
 * entry of the shortcut dialog, lets the app act, and returns the dialog's texts. When the nearer
 * door is connectable, the tests check what was written to it and the open record on the server.
 * When it is not, they check a record with another open type, and that a custom push with the
 * door's status then turns the dialog to its success text.
 */
package com.meltevel.intellectualproperty.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.device.Ui;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;

/** The one-key open from the main screen: by Bluetooth with its record uploaded, else remotely. */
public class OneKeyOpenDoorTest extends AppTestCase {
    /**
     * Address of the nearer door; the server's records key the same door by these hex digits with
     * the colons dropped, "C0A8010A0002".
     */
    private static final String MAC = "C0:A8:01:0A:00:02";

    /** Location and Bluetooth are on; the main screen's shortcut menu's open-door entry is tapped. */
    private String openDoor(boolean connectable) {
        Ui.bluetoothOn();
        Doors doors = new Doors();
        // Both doors are in range, but this one reports -80 against -50 for the door at MAC, so
        // the door at MAC has the stronger signal; only its connectable flag differs between the
        // tests.
        doors.inRange("TBLE-03", "C0:A8:01:0A:00:01", -80, true);
        doors.inRange("TBLE-03", MAC, -50, connectable);
        Activity main = User.signIn();
        Ui.click(main, R.id.shortCut);
        AppHost.dialog().findViewById(R.id.openDoor).performClick();
        AppHost.idle();
        // The doors advertise only after the tap has been handled and the main thread has idled
        // once.
        doors.advertise();
        // Each idle already runs fifty 20 ms steps; four more give the connection, the write and
        // the upload time to finish before the dialog is read.
        for (int i = 0; i < 4; i++) {
            AppHost.idle();
        }
        return Ui.texts(AppHost.dialog());
    }

    @Test
    public void opensTheNearestDoorByBluetoothAndUploadsTheRecord() {
        String dialog = openDoor(true);
        assertTrue(dialog, dialog.contains("1单元蓝牙门禁|1号楼-1单元门|开门成功|"));
        // The app wrote "OPEN:" followed by the signed-in user's mobile to the nearer door, not to
        // the other one.
        assertEquals("OPEN:" + User.MOBILE, Doors.written(MAC));
        JSONObject record = server.store.find("openRecord", "sn", "C0A8010A0002");
        assertEquals(1, record.getIntValue("openStatus"));
        assertEquals(User.MOBILE, record.getString("mobile"));
    }

    @Test
    public void aDoorThatWillNotConnectIsOpenedRemotely() throws Exception {
        String dialog = openDoor(false);
        assertTrue(dialog, dialog.contains("开门中..."));
        JSONObject record = server.store.find("openRecord", "sn", "C0A8010A0002");
        // Without a connection, a record is stored anyway, with openType 3, while the dialog still
        // shows its in-progress text.
        assertEquals(3, record.getIntValue("openType"));

        // UMessage is built from an org.json object, hence the fully qualified type beside
        // fastjson's; the custom body names the door's sn and openStatus 1, the status the
        // Bluetooth record also carries.
        org.json.JSONObject push = new org.json.JSONObject().put("display_type", "custom")
                .put("body", new org.json.JSONObject().put("custom", "{\"sn\":\"C0A8010A0002\",\"openStatus\":1}"));
        PushAgent.deliverMessage(new UMessage(push));
        AppHost.idle();
        dialog = Ui.texts(AppHost.dialog());
        assertTrue(dialog, dialog.contains("1单元蓝牙门禁|1号楼-1单元门|开门成功|"));
    }
}
