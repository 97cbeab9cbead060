/*
 * Exercises the channel list in its two uses. In form mode (the "isAdmin" extra is set), the
 * choices come back in a result intent: either a list of AuthBean with a floor pick, or an admin
 * flag with no floors. Opened from the member-approval result screen instead, the picked channels
 * are saved straight into the server's resident record. Ui.tap and Ui.click idle the host after
 * each action, so every assertion sees the replies.
 */
package com.meltevel.intellectualproperty.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.AuthBean;
import com.meltevel.intellectualproperty.device.Ui;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.househr.ChannelListActivity;
import com.meltevel.intellectualproperty.module.househr.LCListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The door channels and lift floors of a person: picked for a form, or saved after an approval. */
public class ChannelAuthTest extends AppTestCase {

    @Test
    public void pickChannelsAndLiftFloorsForTheHouseholdForm() {
        User.signIn();
        // A channel already chosen, with only dchId set. It goes in as "selectChannel" and comes
        // back first in the result list.
        AuthBean east = new AuthBean();
        east.setDchId("2");
        ArrayList<AuthBean> selected = new ArrayList<>();
        selected.add(east);
        Activity channels = Ui.open(ARouter.getInstance().build("/HouseHr/ChannelList")
                .withInt("isAdmin", 0).withSerializable("selectChannel", selected));
        RecyclerView list = channels.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        // Selects row 3, which the result later shows as dchId "6".
        Ui.tap(list, 3, R.id.container);
        // Without the admin toggle, confirming does not finish the list. It opens the floor list
        // for the newly picked channel.
        Ui.click(channels, R.id.btnConfirm);
        Activity floors = AppHost.follow();
        assertTrue(floors instanceof LCListActivity);
        RecyclerView floorList = floors.findViewById(R.id.recyclerView);
        assertEquals(12, floorList.getAdapter().getItemCount());
        // Floor rows 1 and 3 end up as fnums "1,3" on the new channel's AuthBean.
        Ui.tap(floorList, 1, R.id.container);
        Ui.tap(floorList, 3, R.id.container);
        Ui.click(floors, R.id.btnConfirm);
        // Moves the host past the floor list's confirm. By then the channel list has also finished
        // with its result set.
        AppHost.follow();

        assertTrue(channels.isFinishing());
        // The form reads this result code; 107 is the value the channel list sets.
        assertEquals(107, shadowOf(channels).getResultCode());
        @SuppressWarnings("unchecked")
        List<AuthBean> auths = (List<AuthBean>) shadowOf(channels).getResultIntent().getSerializableExtra("authBeanList");
        assertEquals(2, auths.size());
        assertEquals("2", auths.get(0).getDchId());
        assertEquals("6", auths.get(1).getDchId());
        assertEquals("1,3", auths.get(1).getFnums());
    }

    @Test
    public void theAdminToggleOfTheFormReturnsAnAdmin() {
        User.signIn();
        Activity channels = Ui.open(ARouter.getInstance().build("/HouseHr/ChannelList").withInt("isAdmin", 0));
        Ui.tap(channels.findViewById(R.id.recyclerView), 3, R.id.container);
        // tvAuth marks the picked channel as admin. Confirm then finishes at once with isAdmin 1
        // and skips the floor list.
        Ui.click(channels, R.id.tvAuth);
        Ui.click(channels, R.id.btnConfirm);
        assertTrue("an admin needs no floors", channels.isFinishing());
        assertEquals(1, shadowOf(channels).getResultIntent().getIntExtra("isAdmin", 0));
    }

    @Test
    public void afterAnApprovalTheMembersChannelsAreSaved() {
        User.signIn();
        // peopleId 3 is the key of the resident record the save is checked against.
        Activity result = Ui.open(ARouter.getInstance().build("/HouseHr/CheckMemberResult")
                .withInt("peopleId", 3).withString("punitId", "1001"));
        Ui.click(result, R.id.btnAuth);
        Activity channels = AppHost.follow();
        assertTrue(channels instanceof ChannelListActivity);
        // Row 1 is stored as dchId "3".
        Ui.tap(channels.findViewById(R.id.recyclerView), 1, R.id.container);
        Ui.click(channels, R.id.btnConfirm);
        assertTrue(channels.isFinishing());
        // In this mode nothing comes back as a result; the choice is written to the server
        // record's dchList.
        JSONArray saved = server.store.find("resident", "peopleId", 3).getJSONArray("dchList");
        assertEquals(1, saved.size());
        assertEquals("3", saved.getJSONObject(0).getString("dchId"));
        // Saving the channels leaves the record's other fields, such as the name, as they were.
        assertEquals("陈静", server.store.find("resident", "peopleId", 3).getString("name"));
    }
}
