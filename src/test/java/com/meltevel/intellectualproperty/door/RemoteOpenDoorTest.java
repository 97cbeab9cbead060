/*
 * Tests the remote-open screen, reached by its route after sign-in, in three cases: tapping a door
 * in the all-doors list, tapping a door the server holds as offline, and adding then removing a
 * common-use door from the settings screen. The tests check the dialog texts and the server's
 * openRecord table, or the local common-use store through CommonUseAuthDoorManager. The common-use
 * test keeps the remote screen open under the settings screen, so each change there must also
 * reach the remote screen's list without reopening it.
 */
package com.meltevel.intellectualproperty.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.device.Ui;
import com.meltevel.intellectualproperty.greendao.manager.CommonUseAuthDoorManager;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.door.activity.RemoteOpenDoorActivity;
import com.meltevel.intellectualproperty.module.door.activity.RemoteOpenDoorSettingActivity;

import org.junit.Test;

/** Remote door opening from the doors the staff member may open, and the common-use doors. */
public class RemoteOpenDoorTest extends AppTestCase {

    /**
     * Asserting the type makes a route that resolves to the wrong screen fail here rather than at
     * a later findViewById.
     */
    private Activity remoteOpen() {
        User.signIn();
        Activity remote = Ui.open("/RemoteDoor/RemoteOpenDoor");
        assertTrue(remote instanceof RemoteOpenDoorActivity);
        return remote;
    }

    /**
     * The RecyclerView type is inferred from the return type, so an id naming another kind of view
     * fails here with a ClassCastException, and an absent id returns null.
     */
    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void tapADoorToOpenIt() {
        Activity remote = remoteOpen();
        RecyclerView doors = list(remote, R.id.allRecyclerView);
        // The seeded store lists fifteen doors for this user; the one at position 1 has the sn
        // EN10010002.
        assertEquals(15, doors.getAdapter().getItemCount());
        Ui.tap(doors, 1, R.id.container_layout);
        String dialog = Ui.texts(AppHost.dialog());
        assertTrue(dialog, dialog.contains("西门门禁|小区大门-西门|开门成功|"));
        // Exactly one record for that sn shows the open was stored once.
        assertEquals(1, server.store.where("openRecord", r -> "EN10010002".equals(r.getString("sn"))).size());
    }

    @Test
    public void anOpenTheServerRefusesShowsTheFailure() {
        // The doorDevice row with id 1 is marked offline before the screen loads; it is the door
        // at position 0, whose sn is EN10010001.
        server.store.find("doorDevice", "id", 1).put("online", false);
        Activity remote = remoteOpen();
        Ui.tap(list(remote, R.id.allRecyclerView), 0, R.id.container_layout);
        String dialog = Ui.texts(AppHost.dialog());
        assertTrue(dialog, dialog.contains("东门门禁|小区大门-东门|开门异常|"));
        // A refused open stores no record.
        assertEquals(0, server.store.where("openRecord", r -> "EN10010001".equals(r.getString("sn"))).size());
    }

    @Test
    public void addAndRemoveACommonUseDoor() {
        Activity remote = remoteOpen();
        // The common-use list starts empty with a freshly seeded store.
        assertEquals(0, list(remote, R.id.commonUseRecyclerView).getAdapter().getItemCount());
        ((ViewGroup) remote.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        // The settings screen was started by the title bar's child at index 2, which depends on
        // the title bar's layout.
        Activity setting = AppHost.follow();
        assertTrue(setting instanceof RemoteOpenDoorSettingActivity);
        Ui.tap(list(setting, R.id.allRecyclerView), 1, R.id.add_common_use_layout);
        // The door is kept in the local store, not only in the adapter.
        assertTrue(CommonUseAuthDoorManager.getInstance().hasDoor(1001, 2001, "EN10010002"));
        assertEquals(1, list(setting, R.id.commonUseRecyclerView).getAdapter().getItemCount());
        // The remote screen, still under the settings screen, must list the added door as well.
        RecyclerView common = list(remote, R.id.commonUseRecyclerView);
        assertEquals(1, common.getAdapter().getItemCount());
        // The row is laid out before its texts are read: scroll to it, then idle.
        common.scrollToPosition(0);
        AppHost.idle();
        assertTrue(Ui.texts(common).startsWith("西门门禁|小区大门-西门|"));

        // Removing it on the settings screen empties the local store and both screens' lists.
        Ui.tap(list(setting, R.id.commonUseRecyclerView), 0, R.id.remove_common_use_layout);
        assertFalse(CommonUseAuthDoorManager.getInstance().hasDoor(1001, 2001, "EN10010002"));
        assertEquals(0, list(setting, R.id.commonUseRecyclerView).getAdapter().getItemCount());
        assertEquals(0, common.getAdapter().getItemCount());
    }
}
