/*
 * Checks member registration approvals through their screens, with each test starting from a
 * sign-in and an ARouter route. Approving and refusing are both checked on two sides: the status
 * and remark the server stores for the application, and the state shown in the list row that stays
 * open underneath. The approving path goes from a list row to the review screen, accept, and the
 * screen after it. The refusing path stays on the list and goes through an input dialog.
 */
package com.meltevel.intellectualproperty.misc;

import static com.meltevel.intellectualproperty.people.HouseHoldTest.row;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.common.activity.CommonMemberCheckActivity;

import org.junit.Test;

/** Member registration approvals: the list, the review screen (approve), refusing from a row, the push detail. */
public class MemberRegTest extends AppTestCase {

    /** Menu "注册审批". */
    private Activity openList() {
        User.signIn();
        ARouter.getInstance().build("/MemberReg/List").navigation();
        return AppHost.follow();
    }

    @Test
    public void approvingInTheReviewMakesTheApplicantAResident() {
        Activity list = openList();
        assertEquals("刘婷", text(row(list, R.id.recyclerView, 0), R.id.tvTitle));
        assertEquals("陈小雨", text(row(list, R.id.recyclerView, 1), R.id.tvTitle));
        // Row 1 is the application of 陈小雨, which the store keeps as memberApply id 1, the record
        // checked after approving.
        row(list, R.id.recyclerView, 1).findViewById(R.id.llContainer).performClick();
        Activity check = AppHost.follow();
        assertTrue(check instanceof CommonMemberCheckActivity);
        View screen = check.getWindow().getDecorView();
        assertEquals("陈小雨", text(screen, R.id.tvName));
        assertEquals("1号楼-1单元-102", text(screen, R.id.tvHouse));
        assertEquals("家属", text(screen, R.id.tvType));

        ((EditText) check.findViewById(R.id.etRemark)).setText("已核实");
        // Approving sets status 1 on the application and creates a resident in room 102, matching
        // the house shown. The screen that follows gets that resident's peopleId in its intent.
        check.findViewById(R.id.btnAccept).performClick();
        Activity result = AppHost.follow();
        assertEquals(1, server.store.find("memberApply", "id", 1).getIntValue("status"));
        assertEquals(102, server.store.find("resident", "name", "陈小雨").getIntValue("burId"));
        assertEquals(server.store.find("resident", "name", "陈小雨").getIntValue("peopleId"),
                result.getIntent().getIntExtra("peopleId", 0));
        // The review screen closes, and row 1 of the list that is still open shows the new state,
        // so the list refreshes without being reopened.
        assertTrue(check.isFinishing());
        assertEquals("已通过", text(row(list, R.id.recyclerView, 1), R.id.tvState));
    }

    @Test
    public void refusingFromARowAsksForARemark() {
        Activity list = openList();
        // Refusing from row 0 needs a remark typed into an input dialog. Row 0 is application id
        // 3, which is stored with status 2 and that remark.
        row(list, R.id.recyclerView, 0).findViewById(R.id.btnRefuse).performClick();
        Dialog input = AppHost.dialog();
        ((EditText) input.findViewById(R.id.dialog_input)).setText("信息不符");
        input.findViewById(R.id.dialog_ok).performClick();
        AppHost.idle();
        assertEquals(2, server.store.find("memberApply", "id", 3).getIntValue("status"));
        assertEquals("信息不符", server.store.find("memberApply", "id", 3).getString("remark"));
        assertEquals("已拒绝", text(row(list, R.id.recyclerView, 0), R.id.tvState));
    }

    @Test
    public void pushOpensTheApplicationDetail() {
        User.signIn();
        // A push opens the detail by id and punitId. Application 2 is already approved, so the
        // action bar for approving or refusing stays GONE.
        ARouter.getInstance().build("/MemberReg/ItemDetail").withInt("id", 2).withString("punitId", "1001").navigation();
        Activity detail = AppHost.follow();
        assertEquals("王磊", text(detail.getWindow().getDecorView(), R.id.tvName));
        assertEquals("已通过", text(detail.getWindow().getDecorView(), R.id.tvState));
        assertEquals(View.GONE, detail.findViewById(R.id.llAction).getVisibility());
    }
}
