/*
 * UI tests of the staff address book, its search and the notice list opened from the workbench's
 * notice bar. They reuse `HouseHoldTest`'s row, count and text helpers. They check the list rows,
 * the dial intent and the fake server's notice read counts.
 */
package com.meltevel.intellectualproperty.people;

import static com.meltevel.intellectualproperty.people.HouseHoldTest.count;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.row;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.main.WorkBenchTest;
import com.meltevel.intellectualproperty.module.contact.activity.ContactSearchActivity;
import com.meltevel.intellectualproperty.module.notice.activity.NoticeActivity;

import org.junit.Test;

/** The staff address book and its search; the internal notices from the workbench's notice bar. */
public class ContactNoticeTest extends AppTestCase {

    @Test
    public void addressBookListsStaffByInitialAndDials() {
        User.signIn();
        ARouter.getInstance().build("/Contact/List").navigation();
        Activity contacts = AppHost.follow();
        // Five staff in the fixture give four rows, since one has no mobile.
        assertEquals("the one without a mobile is left out", 4, count(contacts));
        // The second line of a row shows the department, with a fallback text when the department
        // is not known.
        assertEquals("艾米", text(row(contacts, R.id.recyclerView, 0), R.id.name_text));
        assertEquals("未知的部门", text(row(contacts, R.id.recyclerView, 0), R.id.tel_text));
        assertEquals("张伟", text(row(contacts, R.id.recyclerView, 3), R.id.name_text));

        row(contacts, R.id.recyclerView, 1).findViewById(R.id.llContainer).performClick();
        // The dial intent is read from the started-activity queue instead of being followed.
        Intent call = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("tel:13800000002", call.getDataString());

        ((ViewGroup) contacts.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        Activity search = AppHost.follow();
        assertTrue(search instanceof ContactSearchActivity);
        ((EditText) search.findViewById(R.id.etKeyword)).setText("王");
        AppHost.idle();
        assertEquals(1, count(search));
        // The only match for 王 belongs to 秩序部.
        assertEquals("秩序部", text(row(search, R.id.recyclerView, 0), R.id.tel_text));
    }

    @Test
    public void noticeBarOpensTheNoticesAndReadingCountsOnce() {
        Activity main = User.signIn();
        main.findViewById(R.id.llNotice).performClick();
        Activity notices = AppHost.follow();
        assertTrue(notices instanceof NoticeActivity);
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) notices.findViewById(R.id.recyclerView))
                .getAdapter().getItemCount());
        assertEquals("端午节值班安排", text(row(notices, R.id.recyclerView, 0), R.id.title));

        row(notices, R.id.recyclerView, 0).findViewById(R.id.container).performClick();
        Activity web = AppHost.follow();
        // Opening notice 2 opens the web screen on its page path.
        assertEquals("/notice/2.html", web.getIntent().getStringExtra("url"));
        // After opening notice 2 its `readCount` stands at 2.
        assertEquals(2, server.store.find("notice", "id", 2).getIntValue("readCount"));

        // a pull that starts on a row refreshes the list too
        server.store.find("notice", "id", 3).put("punitId", "1001");
        WorkBenchTest.pull(notices.findViewById(R.id.recyclerView), true);
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) notices.findViewById(R.id.recyclerView))
                .getAdapter().getItemCount());
    }
}
