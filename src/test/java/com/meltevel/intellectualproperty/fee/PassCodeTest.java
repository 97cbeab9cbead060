/*
 * Tests the two screens a scanned pass code opens, each reached by ARouter with the scanned id as
 * an int extra. For room ruid 101, the owner screen lists one header row per owner, each followed
 * by that owner's resident rows. For ruid 105 it shows a message dialog whose OK button finishes
 * it. The staff screen shows one staff member's unit, name, department, role and masked mobile,
 * and tapping the face opens a preview of the photo.
 */
package com.meltevel.intellectualproperty.fee;

import static com.meltevel.intellectualproperty.main.WorkBenchTest.row;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;

import org.junit.Test;

/** Scanned pass codes: the residents of an owner's room, a staff member's card; unknown codes close the screen. */
public class PassCodeTest extends AppTestCase {

    @Test
    public void ownerCodeListsTheRoomsResidents() {
        User.signIn();
        ARouter.getInstance().build("/PassCode/OwnerInfo").withInt("ruid", 101).navigation();
        Activity info = AppHost.follow();
        RecyclerView rows = info.findViewById(R.id.recyclerView);
        // Headers sit at rows 0 and 3, so the first owner has two rows under it and the second has
        // one.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("业主信息1", text(row(rows, 0), R.id.tv_header));
        assertEquals("王芳", text(row(rows, 1), R.id.tv_name));
        assertEquals("业主", text(row(rows, 1), R.id.tv_identity));
        assertEquals("业主信息2", text(row(rows, 3), R.id.tv_header));
        assertEquals("刘洋", text(row(rows, 4), R.id.tv_name));

        ARouter.getInstance().build("/PassCode/OwnerInfo").withInt("ruid", 105).navigation();
        // The second screen opens over the first; follow returns the newer one.
        Activity none = AppHost.follow();
        Dialog dialog = AppHost.dialog();
        assertEquals("未找到业主信息", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        // Finishing happens on the click's main-thread work, so the screen is checked only after
        // idling.
        AppHost.idle();
        assertTrue(none.isFinishing());
    }

    @Test
    public void staffCodeShowsTheStaffMember() {
        User.signIn();
        ARouter.getInstance().build("/PassCode/PropertyInfo").withInt("pmuid", 2002).navigation();
        Activity info = AppHost.follow();
        assertEquals("翠湖花园", text(info.getWindow().getDecorView(), R.id.tv_punit_name));
        assertEquals("李娜", text(info.getWindow().getDecorView(), R.id.tv_real_name));
        assertEquals("客服部", text(info.getWindow().getDecorView(), R.id.tv_dep_name));
        assertEquals("客服专员", text(info.getWindow().getDecorView(), R.id.tv_role_name));
        String mobile = text(info.getWindow().getDecorView(), R.id.tv_mobile);
        // Only the prefix and suffix of the mobile stay readable; the check leaves the number of
        // stars open.
        assertTrue(mobile, mobile.startsWith("138") && mobile.endsWith("0002") && mobile.contains("*"));
        info.findViewById(R.id.iv_face).performClick();
        Activity face = AppHost.follow();
        // The preview receives a list of URLs in its "url" extra, the first being the face path
        // built from pmuid 2002.
        assertEquals("/face/2002.jpg", face.getIntent().getStringArrayListExtra("url").get(0));
    }
}
