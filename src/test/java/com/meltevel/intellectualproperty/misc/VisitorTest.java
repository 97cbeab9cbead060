/*
 * Walks the visitor screens, starting either from the records list or from a push route, and
 * checks both the texts shown and the rows the server stores. openRecords is the common starting
 * point; shown reads a text from an activity's window, and pick chooses an option from a dialog's
 * list. Registering or approving a visitor ends in a pass dialog that shows the code, refreshes it
 * on a timer and lets it be copied and shared. The tests drive that timer by idling the main
 * looper, and they idle after taps so replies arrive before the asserts.
 */
package com.meltevel.intellectualproperty.misc;

import static com.meltevel.intellectualproperty.people.HouseHoldTest.row;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.common.activity.RoomSearchActivity;
import com.meltevel.intellectualproperty.module.visitor.activity.AddVisitorActivity;
import com.meltevel.intellectualproperty.module.visitor.activity.VisitorEditInfoActivity;
import com.meltevel.intellectualproperty.module.visitor.activity.VisitorRecordDetailActivity;
import com.meltevel.intellectualproperty.module.visitor.activity.VisitorRecordSearchActivity;
import com.meltevel.intellectualproperty.module.visitor.activity.VisitorReservationCheckActivity;
import com.meltevel.intellectualproperty.people.HouseHoldTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Visitor records, registering and editing visitors, approving reservations and the pass-code dialog. */
public class VisitorTest extends AppTestCase {

    /** Menu "访客管理". */
    private Activity openRecords() {
        User.signIn();
        ARouter.getInstance().build("/Visitor/RecordList").withBoolean("showRecord", true).navigation();
        return AppHost.follow();
    }

    /**
     * Starts from the decor view, so the lookup covers the whole window and not only the content
     * area.
     */
    private static String shown(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Picks an option from the latest dialog's list. performItemClick needs a row view, so one is
     * built from the adapter for that position, and the position is passed as the id too. Idling
     * afterwards lets the choice reach the screen.
     */
    private static void pick(int position) {
        ListView list = AppHost.dialog().findViewById(R.id.dialog_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.idle();
    }

    @Test
    public void recordsAreListedSearchedAndShown() {
        Activity records = openRecords();
        assertEquals("周快递", text(row(records, R.id.recyclerView, 0), R.id.tvTitle));
        assertEquals("孙丽", text(row(records, R.id.recyclerView, 1), R.id.tvTitle));

        records.findViewById(R.id.search).performClick();
        Activity search = AppHost.follow();
        assertTrue(search instanceof VisitorRecordSearchActivity);
        ((EditText) search.findViewById(R.id.etKeyword)).setText("1370");
        AppHost.idle();
        row(search, R.id.recyclerView, 0).findViewById(R.id.llContainer).performClick();
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof VisitorRecordDetailActivity);
        assertEquals("孙丽", shown(detail, R.id.tvName));
        assertEquals("1号楼-1单元-102", shown(detail, R.id.tvHouse));
        assertEquals("使用2次", shown(detail, R.id.tvUseCount));

        // Resending adds exactly one row to smsLog and names the visitor's mobile in the toast.
        detail.findViewById(R.id.btnResendSms).performClick();
        AppHost.idle();
        assertEquals("短信已发送至13700000003", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.table("smsLog").size());
    }

    @Test
    public void editVisitorInfoFromTheDetail() {
        Activity records = openRecords();
        // Row 0 is visitorRecord id 2. After the commit, the detail that is still open shows the
        // new name, so it reloads after the edit.
        row(records, R.id.recyclerView, 0).findViewById(R.id.llContainer).performClick();
        Activity detail = AppHost.follow();
        detail.findViewById(R.id.btnEdit).performClick();
        Activity edit = AppHost.follow();
        assertTrue(edit instanceof VisitorEditInfoActivity);
        assertEquals("周快递", ((EditText) edit.findViewById(R.id.etName)).getText().toString());
        ((EditText) edit.findViewById(R.id.etName)).setText("周师傅");
        edit.findViewById(R.id.commit).performClick();
        AppHost.idle();
        assertEquals("周师傅", server.store.find("visitorRecord", "id", 2).getString("vname"));
        assertEquals("周师傅", shown(detail, R.id.tvName));
    }

    @Test
    public void addAVisitorThroughTheRoomSearchAndShowThePass() {
        Activity records = openRecords();
        records.findViewById(R.id.btnAdd).performClick();
        Activity add = AppHost.follow();
        assertTrue(add instanceof AddVisitorActivity);

        // The house picker needs a tap on row 0 of each of its two lists before its search button
        // leads to the room search.
        add.findViewById(R.id.llHouse).performClick();
        Activity choose = AppHost.follow();
        row(choose, R.id.recyclerView1, 0).performClick();
        AppHost.idle();
        row(choose, R.id.recyclerView2, 0).performClick();
        AppHost.idle();
        choose.findViewById(R.id.search).performClick();
        Activity roomSearch = AppHost.follow();
        assertTrue(roomSearch instanceof RoomSearchActivity);
        ((EditText) roomSearch.findViewById(R.id.etKeyword)).setText("102");
        AppHost.idle();
        row(roomSearch, R.id.recyclerView, 0).performClick();
        // Choosing a room opens no new screen. Instead, both the room search and the picker
        // beneath it finish, and the room appears on the add screen.
        assertNull(AppHost.follow());
        assertTrue(choose.isFinishing());
        assertTrue("the search closes with the picker", roomSearch.isFinishing());
        assertEquals("1号楼-1单元-102", shown(add, R.id.tvHouse));

        ((EditText) add.findViewById(R.id.etName)).setText("钱多多");
        ((EditText) add.findViewById(R.id.etMobile)).setText("13711112222");
        add.findViewById(R.id.llType).performClick();
        // Option 1 of the type list is stored as visitorType 2. The use count is never touched and
        // is saved as 3.
        pick(1);
        add.findViewById(R.id.llBeginTime).performClick();
        // The time dialog is accepted as shown, so its preset time is kept.
        AppHost.dialog().findViewById(R.id.dialog_ok).performClick();
        add.findViewById(R.id.commit).performClick();
        AppHost.idle();

        JSONObject visitor = server.store.find("visitorRecord", "vname", "钱多多");
        assertEquals(102, visitor.getIntValue("burId"));
        assertEquals(2, visitor.getIntValue("visitorType"));
        assertEquals(3, visitor.getIntValue("useCount"));
        assertTrue(add.isFinishing());
        // Saving closes the add screen and leaves a pass dialog with a QR image and the code
        // between * and #; for example, code 123456 is shown as *123456#.
        Dialog pass = AppHost.dialog();
        assertEquals("*" + visitor.getString("code") + "#", text(pass.getWindow().getDecorView(), R.id.tvCode));
        assertEquals(View.VISIBLE, pass.findViewById(R.id.ivQrCode).getVisibility());

        // Advancing the main looper by 60 seconds runs the pass's refresh once, so one
        // getVisitorQRCode call when the dialog is shown plus one refresh makes 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AppHost.idle();
        assertEquals("the code is refreshed each minute", 2,
                server.calls().stream().filter("getVisitorQRCode"::equals).count());

        // Copy puts the same *code# text on the clipboard. Share starts a chooser whose wrapped
        // intent carries the visitor's mobile as address and the code inside its text.
        pass.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) AppHost.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("*" + visitor.getString("code") + "#", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pass.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("13711112222", sent.getStringExtra("address"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(visitor.getString("code")));
    }

    @Test
    public void reservationFromAPushIsApprovedWithAPass() {
        User.signIn();
        // A push opens reservation 1 by id and punitId. Accepting it leads to the check screen,
        // which shows 3 uses.
        ARouter.getInstance().build("/Visitor/ReservationItemDetail").withInt("id", 1).withString("punitId", "1001").navigation();
        Activity detail = AppHost.follow();
        assertEquals("王小明", shown(detail, R.id.tvName));
        assertEquals("待审核", shown(detail, R.id.tvState));
        detail.findViewById(R.id.btnAccept).performClick();
        Activity check = AppHost.follow();
        assertTrue(check instanceof VisitorReservationCheckActivity);
        assertEquals("使用3次", shown(check, R.id.tvUseCount));

        check.findViewById(R.id.llHouse).performClick();
        // Before the commit, the check screen needs a room (room 101 here), a begin time and an
        // expire time; each time dialog is accepted as preset.
        HouseHoldTest.pickRoom101(AppHost.follow());
        check.findViewById(R.id.llBeginTime).performClick();
        AppHost.dialog().findViewById(R.id.dialog_ok).performClick();
        check.findViewById(R.id.llExpireTime).performClick();
        AppHost.dialog().findViewById(R.id.dialog_ok).performClick();
        check.findViewById(R.id.commit).performClick();
        AppHost.idle();

        // Approving sets state 1 on the reservation, creates a visitor record in room 101 and
        // shows the pass with that record's code.
        assertEquals(1, server.store.find("visitorReservation", "id", 1).getIntValue("state"));
        JSONObject record = server.store.find("visitorRecord", "vname", "王小明");
        assertEquals(101, record.getIntValue("burId"));
        assertTrue(check.isFinishing());
        assertEquals("*" + record.getString("code") + "#",
                text(AppHost.dialog().getWindow().getDecorView(), R.id.tvCode));
    }

    @Test
    public void useCountRowWithoutALimitDoesNothing() {
        User.signIn();
        // Reservation 4 under punitId 1002 has no use limit, so its use-count row opens nothing
        // when tapped and the check screen stays open.
        ARouter.getInstance().build("/Visitor/ReservationItemDetail").withInt("id", 4).withString("punitId", "1002").navigation();
        AppHost.follow().findViewById(R.id.btnAccept).performClick();
        Activity check = AppHost.follow();
        assertEquals("不限制", shown(check, R.id.tvUseCount));
        check.findViewById(R.id.llUseCount).performClick();
        assertNull(AppHost.follow());
        assertFalse(check.isFinishing());
    }
}
