/*
 * Follows a staff member's door authorisation from the unit list to the records list. The unit
 * screen first refuses to finish with nothing picked. After a unit is picked and the dialog
 * confirmed, a pmAuth record is stored, and the screen gives way to the result screen, whose link
 * opens the records.
 */
package com.meltevel.intellectualproperty.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.device.Ui;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.doorauth.activity.DoorAuthResultActivity;
import com.meltevel.intellectualproperty.module.doorauth.activity.DoorAuthorizedListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The staff member's door-opening authorisation per unit, and its records. */
public class DoorAuthTest extends AppTestCase {

    @Test
    public void authoriseAUnitAndSeeTheRecords() {
        User.signIn();
        Activity auth = Ui.open("/DoorAuth/Index");
        RecyclerView units = auth.findViewById(R.id.recyclerView);
        assertEquals(2, units.getAdapter().getItemCount());
        // With nothing picked, the check happens before any request, so the server never sees
        // "uploadPmAuth".
        Ui.click(auth, R.id.finish);
        assertEquals("请选择需要授权的门禁", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains("uploadPmAuth"));

        Ui.tap(units, 1, R.id.container);
        // Once a unit is picked, the select-all label turns to "取消". The "|" that Ui.texts adds is
        // stripped to compare the bare text.
        assertEquals("取消", Ui.texts(auth.findViewById(R.id.allCheck)).replace("|", ""));
        Ui.click(auth, R.id.finish);
        // The upload only runs after the confirm dialog's OK is tapped.
        Ui.confirm();
        // Row 1 is the unit with punitId "1002", so exactly one pmAuth record has that id.
        assertEquals(1, server.store.where("pmAuth", r -> "1002".equals(r.getString("punitId"))).size());
        Activity result = AppHost.follow();
        assertTrue(result instanceof DoorAuthResultActivity);
        assertTrue(auth.isFinishing());

        Ui.click(result, R.id.toFlow);
        Activity records = AppHost.follow();
        assertTrue(records instanceof DoorAuthorizedListActivity);
        String shown = Ui.texts(records.findViewById(R.id.recyclerView));
        // The message shows the whole text if this fails. Each unit name is followed by its own
        // time label in the joined text.
        assertTrue(shown, shown.contains("翠湖花园|授权时间：") && shown.contains("云栖苑|授权时间："));
    }
}
