/*
 * Checks the work-order list screens, each opened by route after signing in. The all-orders list
 * covers paging, the type, state, channel and room filters, and a row's call and open actions. The
 * keyword search page and the pending list are checked too. Counts are compared with the jobs
 * seeded on the fake server, and pick chooses a labelled option from a dialog list, a step
 * JobDetailTest also uses.
 */
package com.meltevel.intellectualproperty.workorder;

import static com.meltevel.intellectualproperty.main.WorkBenchTest.row;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static com.meltevel.intellectualproperty.workorder.WorkOrderRecordTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.device.Ui;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.common.activity.ChooseHouseActivity;
import com.meltevel.intellectualproperty.module.job.activity.JobDetailActivity;
import com.meltevel.intellectualproperty.module.workorder.activity.WorkOrderAllSearchActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/** Work-order lists: all work orders (filters, paging, call, open), keyword search, my pending. */
public class WorkOrderListTest extends AppTestCase {

    @Test
    public void allListPagesFiltersAndOpensOne() {
        // Inserts three copies of job 1, each with an older submit time, so the list holds more
        // than one page. The first page shows 10 rows, and scrolling loads the last 2.
        for (int i = 0; i < 3; i++) {
            JSONObject copy = (JSONObject) server.store.find("job", "id", 1).clone();
            copy.put("submitDate", 1717100000 - i);
            server.store.insert("job", "id", copy);
        }
        User.signIn();
        Activity list = Ui.open("/WorkOrder/AllList");
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("地下车库排水沟堵塞", text(row(rv, 0), R.id.tvContent));
        // Scrolling far past the end triggers the next page, and idling lets it load before the
        // count is read.
        rv.scrollBy(0, 100000);
        AppHost.idle();
        assertEquals("the next page is added", 12, rv.getAdapter().getItemCount());

        list.findViewById(R.id.tvType).performClick();
        pick("上门维修");
        // Each filter narrows the previous result: type leaves 4, state then leaves 2, and channel
        // keeps those 2.
        assertEquals(4, rv.getAdapter().getItemCount());
        list.findViewById(R.id.tvState).performClick();
        pick("处理中");
        assertEquals(2, rv.getAdapter().getItemCount());
        list.findViewById(R.id.tvRecordChannel).performClick();
        pick("代客录单");
        assertEquals(2, rv.getAdapter().getItemCount());

        // The room filter opens ChooseHouseActivity. Tapping building, unit and room in its three
        // lists finishes it, and the list refreshes to the single job in that room.
        list.findViewById(R.id.tvRoom).performClick();
        Activity house = AppHost.follow();
        assertTrue(house instanceof ChooseHouseActivity);
        tapRow(house.findViewById(R.id.recyclerView1), "1号楼");
        tapRow(house.findViewById(R.id.recyclerView2), "1单元");
        tapRow(house.findViewById(R.id.recyclerView3), "101");
        assertTrue(house.isFinishing());
        // Follows back to the list once the chooser has finished.
        AppHost.follow();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("更换水龙头", text(row(rv, 0), R.id.tvContent));
        assertEquals("已超时", text(row(rv, 0), R.id.tvTimeOut));
        // The row for job 8 shows its timeout label and a visible unpaid marker.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tvUnPay).getVisibility());

        row(rv, 0).findViewById(R.id.btnCall).performClick();
        // The call button starts a dial intent whose data is the row's phone number as a tel: URI.
        Intent dial = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals("tel:13900000002", dial.getData().toString());
        row(rv, 0).findViewById(R.id.llContainer).performClick();
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof JobDetailActivity);
        // Opening the row passes the job id as the string extra "Id", the same extra the detail
        // route uses.
        assertEquals("8", detail.getIntent().getStringExtra("Id"));
        assertEquals("GD202406010008", text(detail.getWindow().getDecorView(), R.id.jobnum_tv));
    }

    @Test
    public void searchFindsByKeywordAndOpensOne() {
        User.signIn();
        Activity list = Ui.open("/WorkOrder/AllList");
        list.findViewById(R.id.search).performClick();
        Activity search = AppHost.follow();
        assertTrue(search instanceof WorkOrderAllSearchActivity);
        ((EditText) search.findViewById(R.id.etKeyword)).setText("13900000002");
        AppHost.idle();
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("更换水龙头", text(row(rv, 0), R.id.tvContent));
        assertEquals("卫生间灯具更换", text(row(rv, 1), R.id.tvContent));
        ((EditText) search.findViewById(R.id.etKeyword)).setText("水管");
        AppHost.idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, 0).findViewById(R.id.llContainer).performClick();
        Activity detail = AppHost.follow();
        assertEquals("GD202406010002", text(detail.getWindow().getDecorView(), R.id.jobnum_tv));
    }

    @Test
    public void myPendingListsOpenJobsOfMineOrUnassigned() {
        User.signIn();
        Activity list = Ui.open("/WorkOrder/List");
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Of the seeded jobs, 7 are open and either given to the signed-in user or to no one.
        assertEquals("open jobs given to me or to no one", 7, rv.getAdapter().getItemCount());
        assertEquals("地下车库排水沟堵塞", text(row(rv, 0), R.id.tvContent));
        assertEquals("厨房水管漏水", text(row(rv, 5), R.id.tvContent));
        row(rv, 0).findViewById(R.id.llContainer).performClick();
        assertTrue(AppHost.follow() instanceof JobDetailActivity);
    }

    /**
     * Works on AppHost.dialog(), which must be the list dialog now showing. It clicks by position
     * the first option whose adapter item equals the label, so the items must be strings for a
     * match. It then idles so the result lands, and it fails naming any label not found.
     */
    static void pick(String item) {
        ListView options = AppHost.dialog().findViewById(R.id.dialog_list);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (item.equals(options.getAdapter().getItem(i))) {
                options.performItemClick(null, i, i);
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no option " + item);
    }
}
