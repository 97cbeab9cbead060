/*
 * Drives the job detail screen against the fake server from AppTestCase. Each test opens a job by
 * id through the "/Job/Detail" route and acts on it, mostly through the bt_op button. It then
 * checks both the stored job record (state, process entries, visits, fees) and the activity that
 * follows, usually JobResultActivity, whose ok button reopens the detail. The detail, action,
 * complete and tapText helpers wrap the navigation, while job and last read the live server
 * record. Some tests change the store directly first to set up a case, such as a voice clip,
 * another receiver or an already paid fee.
 */
package com.meltevel.intellectualproperty.workorder;

import static com.meltevel.intellectualproperty.main.BacklogTest.input;
import static com.meltevel.intellectualproperty.main.WorkBenchTest.row;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static com.meltevel.intellectualproperty.workorder.WorkOrderRecordTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.device.Ui;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.misc.FeedbackTest;
import com.meltevel.intellectualproperty.module.job.activity.ChargingRulesActivity;
import com.meltevel.intellectualproperty.module.job.activity.CheckJobActivity;
import com.meltevel.intellectualproperty.module.job.activity.CompleteJob2Activity;
import com.meltevel.intellectualproperty.module.job.activity.JobDetailActivity;
import com.meltevel.intellectualproperty.module.job.activity.JobFeeDetailsActivity;
import com.meltevel.intellectualproperty.module.job.activity.JobResultActivity;
import com.meltevel.intellectualproperty.module.job.activity.JobVisitRecordActivity;
import com.meltevel.intellectualproperty.module.job.activity.PayFeeSucActivity;
import com.meltevel.intellectualproperty.module.job.activity.PayQRCodeActivity;
import com.meltevel.intellectualproperty.module.job.activity.PaySheetActivity;
import com.meltevel.intellectualproperty.module.job.activity.WorkGroupList2Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A work order's detail and the actions on it (each changes what the server holds; the result page reopens it),
 * its completion (free with photo and signature, or charged through the pay QR) and its fees. */
public class JobDetailTest extends AppTestCase {

    @Test
    public void detailShowsTheJobItsTrackVoiceAndVisitRecords() {
        // The voice fields are put on the stored job before the detail is opened, so the screen
        // loads them with the job.
        job(2).put("voiceUrl", "upload/voice.amr");
        job(2).put("voiceTime", 3);
        // Registers a 3000 ms clip for the same path with ShadowMediaPlayer so the player can
        // prepare it under Robolectric; without this media info the play toggle has nothing to
        // play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("upload/voice.amr"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity detail = detail("2");
        assertEquals("待接单", text(detail, R.id.state_tv));
        assertEquals("GD202406010002", text(detail, R.id.jobnum_tv));
        assertEquals("厨房水管漏水", text(detail, R.id.content_tv));
        assertEquals("1号楼1单元102", text(detail, R.id.addr_tv));
        assertEquals("管道", text(detail, R.id.faultType_tv));
        RecyclerView track = detail.findViewById(R.id.jobdetail_rcv);
        assertEquals(3, track.getAdapter().getItemCount());
        assertEquals("张伟 已录单", text(row(track, 0), R.id.track_content));
        // The voice line's background is an AnimationDrawable, and whether it is running shows
        // play versus stop.
        AnimationDrawable voice = (AnimationDrawable) detail.findViewById(R.id.iea_iv_voiceLine).getBackground();
        Ui.click(detail, R.id.iea_ll_singer);
        assertTrue("the first tap plays", voice.isRunning());
        Ui.click(detail, R.id.iea_ll_singer);
        assertFalse("the second tap stops", voice.isRunning());

        Activity visit = detail("5");
        ViewGroup titleBar = visit.findViewById(R.id.title_bar);
        // For job 5 the visit-record entry is the last child of the title bar. Tapping it opens
        // JobVisitRecordActivity for that job.
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        Activity records = AppHost.follow();
        assertTrue(records instanceof JobVisitRecordActivity);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("住户表示噪音已减少", text(row(list, 0), R.id.visit_note));
    }

    @Test
    public void receiveThenWriteFromTheReopenedJob() {
        Activity detail = detail("2");
        action(detail, "接单");
        // The server state changes as soon as the action is tapped, before the result page is
        // followed.
        assertEquals("handle", job(2).getString("state"));
        Activity result = AppHost.follow();
        assertTrue(result instanceof JobResultActivity);
        assertEquals("接单成功", text(result, R.id.label_text));
        // The result page's ok button starts a fresh detail, which reads the new state from the
        // server.
        Ui.click(result, R.id.ok_button);
        detail = AppHost.follow();
        assertTrue(detail instanceof JobDetailActivity);
        assertEquals("处理中", text(detail, R.id.state_tv));

        // tv_zhuiji opens an input step, and input fills and submits it. The note is then appended
        // as the last process entry, and the result page follows.
        Ui.click(detail, R.id.tv_zhuiji);
        input("已关闭总阀");
        assertEquals("已关闭总阀", last(job(2).getJSONArray("process")).getString("note"));
        assertTrue(AppHost.follow() instanceof JobResultActivity);
    }

    @Test
    public void dispatchAndTransferGoToThePickedWorkers() {
        Activity detail = detail("1");
        action(detail, "派单");
        Activity groups = AppHost.follow();
        assertTrue(groups instanceof WorkGroupList2Activity);
        // Committing with no worker selected shows only a toast and starts nothing. The next
        // follow therefore yields the result of the commit made after picking.
        Ui.click(groups, R.id.commit);
        assertEquals("请选择处理人员", ShadowToast.getTextOfLatestToast());
        tapRow(groups.findViewById(R.id.recyclerView), "李娜");
        Ui.click(groups, R.id.commit);
        assertTrue(AppHost.follow() instanceof JobResultActivity);
        assertEquals("receive", job(1).getString("state"));
        // The picked worker's id becomes the only receiver, and the job moves to "receive".
        assertEquals("[\"2002\"]", job(1).getJSONArray("receivers").toJSONString());

        detail = detail("3");
        action(detail, "转单");
        groups = AppHost.follow();
        tapRow(groups.findViewById(R.id.recyclerView), "李娜");
        Ui.click(groups, R.id.commit);
        // After the transfer commit, a further page opens for the note. Following it first lets
        // input write the note that the last process entry must hold.
        AppHost.follow();
        input("请李娜处理");
        assertEquals("receive", job(3).getString("state"));
        assertEquals("请李娜处理", last(job(3).getJSONArray("process")).getString("note"));

        detail = detail("3");
        // Reopening job 3 after the transfer offers re-dispatch, which returns the job to
        // "dispatch".
        action(detail, "重派");
        assertEquals("dispatch", job(3).getString("state"));
        assertEquals("重派成功", text(AppHost.follow(), R.id.label_text));
    }

    @Test
    public void superviseAndCancelAJobAwaitingDispatch() {
        Activity detail = detail("1");
        action(detail, "督办");
        input("尽快派单");
        // Supervising adds a process entry whose nodeName is the supervise action's own label.
        assertEquals("督办", last(job(1).getJSONArray("process")).getString("nodeName"));
        detail = detail("1");
        action(detail, "撤销");
        assertEquals("cancelled", job(1).getString("state"));
        assertEquals("撤销成功", text(AppHost.follow(), R.id.label_text));
    }

    @Test
    public void hangIsAppliedAuditedAndCancelled() {
        Activity detail = detail("3");
        action(detail, "申请挂起");
        // A confirmation comes before the reason input. After both, the job waits for audit in
        // "hangCheck".
        Ui.confirm();
        input("等待配件");
        assertEquals("hangCheck", job(3).getString("state"));

        detail = detail("3");
        // With the job in hangCheck, bt_op opens CheckJobActivity directly rather than a list of
        // actions.
        Ui.click(detail, R.id.bt_op);
        Activity check = AppHost.follow();
        assertTrue(check instanceof CheckJobActivity);
        ((EditText) check.findViewById(R.id.et_desc)).setText("同意");
        Ui.click(check, R.id.bt_commit);
        assertEquals("hang", job(3).getString("state"));
        // Approval moves the job to "hang" and records the audit result as the state of the last
        // process entry.
        assertEquals("审核通过", last(job(3).getJSONArray("process")).getString("state"));
        Ui.click(AppHost.follow(), R.id.ok_button);
        detail = AppHost.follow();
        assertEquals("已挂起", text(detail, R.id.state_tv));
        // On a hung job bt_op resumes it at once, returning the state to "handle".
        Ui.click(detail, R.id.bt_op);
        assertEquals("handle", job(3).getString("state"));
    }

    @Test
    public void visitRecordCheckAndEvaluation() {
        Activity detail = detail("5");
        action(detail, "填写回访记录");
        input("住户满意");
        // Job 5 already holds one visit record, so the new one makes two.
        assertEquals(2, job(5).getJSONArray("visits").size());

        detail = detail("5");
        action(detail, "回访");
        Activity check = AppHost.follow();
        // Choosing bt_donotpass before commit rejects the visit.
        Ui.click(check, R.id.bt_donotpass);
        Ui.click(check, R.id.bt_commit);
        assertEquals("not passed, the job goes back to handling", "handle", job(5).getString("state"));

        detail = detail("6");
        action(detail, "评价");
        Dialog rating = AppHost.dialog();
        View stars = rating.findViewById(R.id.rc_rating);
        // An ACTION_UP at 70% of the bar's width sets the rating; the test expects that point to
        // store a level of 4.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 1, 0));
        ((EditText) rating.findViewById(R.id.repair_edit)).setText("很及时");
        rating.findViewById(R.id.bt_home_commit).performClick();
        // Idling lets the submitted evaluation finish before the state and level are read.
        AppHost.idle();
        assertEquals("finished", job(6).getString("state"));
        assertEquals(4, job(6).getIntValue("level"));
        assertEquals("评价成功", text(AppHost.follow(), R.id.label_text));
    }

    @Test
    public void aRefusedActionShowsTheServersMessage() {
        // Making "2002" the receiver of job 2 leaves the signed-in user out. The server refuses
        // the receive, its message shows as a toast, and the state stays "receive".
        server.store.find("job", "id", 2).getJSONArray("receivers").set(0, "2002");
        Activity detail = detail("2");
        action(detail, "接单");
        assertEquals("您不是该工单的处理人员", ShadowToast.getTextOfLatestToast());
        assertEquals("receive", job(2).getString("state"));
        // A refused action must not move on to the result page.
        assertFalse(AppHost.top() instanceof JobResultActivity);
    }

    @Test
    public void completeWithRemarkPhotoAndSignature() throws IOException {
        Activity detail = detail("3");
        complete(detail, 0);
        Activity form = AppHost.follow();
        assertTrue(form instanceof CompleteJob2Activity);
        ((EditText) form.findViewById(R.id.input_edit)).setText("已更换门锁");
        RecyclerView photos = form.findViewById(R.id.photo_recycler);
        // Position 0 of the photo grid opens the picker. The picker's static listener is then
        // called with one photo, as if the user had chosen it, and idling lets the grid take it.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(FeedbackTest.photo("photo.jpg"));
        PictureSelectionConfig.listener.onResult(picked);
        AppHost.idle();
        tapText(form.getWindow().getDecorView(), "提交");

        Dialog signature = AppHost.dialog();
        assertTrue("the job asks for a signature", signature.isShowing());
        // Submitting with an empty pad shows only a toast, and the dialog stays open.
        tapText(signature.getWindow().getDecorView(), "提交");
        assertEquals("请写上你的签名", ShadowToast.getTextOfLatestToast());
        View pad = signature.findViewById(R.id.signatureView);
        // Down, move and up events that share one start time draw a stroke from (20,20) to
        // (120,90), giving the pad a signature.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 90, 0));
        tapText(signature.getWindow().getDecorView(), "提交");
        // A confirm dialog follows the signature; its ok sends the completion, and idling lets the
        // upload and request finish.
        AppHost.dialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.idle();

        assertTrue(AppHost.follow() instanceof JobResultActivity);
        JSONObject job = server.store.find("job", "id", 3);
        // A completed free job moves to "visit". Its last process entry holds the remark, the one
        // picture and the signature image.
        assertEquals("visit", job.getString("state"));
        JSONArray process = job.getJSONArray("process");
        JSONObject done = process.getJSONObject(process.size() - 1);
        assertEquals("已更换门锁", done.getString("note"));
        assertEquals(1, done.getJSONArray("picList").size());
        assertTrue(done.getString("signPic").endsWith(".png"));
    }

    @Test
    public void chargeOnCompletionShowsThePayQrUntilPaid() {
        Activity detail = detail("3");
        complete(detail, 1);
        Activity sheet = AppHost.follow();
        assertTrue(sheet instanceof PaySheetActivity);
        assertEquals("GD202406010003", text(sheet, R.id.jobNo));
        assertEquals("13900000004", text(sheet, R.id.phoneNum));

        Ui.click(sheet, R.id.info);
        Activity rules = AppHost.follow();
        assertTrue(rules instanceof ChargingRulesActivity);
        WebView web = rules.findViewById(R.id.communitywebview);
        // The rules page loads the fixed fee-rules URL into its web view; finishing it returns to
        // the sheet.
        assertEquals("https://rules.example.com/job-fee", shadowOf(web).getLastLoadedUrl());
        rules.finish();

        Ui.click(sheet, R.id.commit);
        assertEquals("请填写收费项目", ShadowToast.getTextOfLatestToast());
        // A commit with no fee name is stopped on the device, so the server log never shows
        // addJobFee.
        assertFalse(server.calls().contains("addJobFee"));
        ((EditText) sheet.findViewById(R.id.feeName)).setText("门锁");
        ((EditText) sheet.findViewById(R.id.money)).setText("30");
        Ui.click(sheet, R.id.commit);
        // Submitting the fee finishes the detail page that began completion. The pay flow
        // therefore ends by opening a new detail.
        assertTrue(detail.isFinishing());

        Activity qr = AppHost.follow();
        assertTrue(qr instanceof PayQRCodeActivity);
        // The 30 typed on the sheet shows as "¥30.00", formatted to two decimals.
        assertEquals("¥30.00", text(qr, R.id.money));
        JSONObject fee = server.store.find("job", "id", 3).getJSONArray("fees").getJSONObject(0);
        // The fee is stored unpaid with payState 0, and the QR page's commit sets it to 1.
        assertEquals(0, fee.getIntValue("payState"));
        Ui.click(qr, R.id.commit);
        assertEquals(1, fee.getIntValue("payState"));
        Activity paid = AppHost.follow();
        assertTrue(paid instanceof PayFeeSucActivity);
        Ui.click(paid, R.id.ok_button);
        Activity reopened = AppHost.follow();
        assertTrue(reopened instanceof JobDetailActivity);
        // The reopened detail sums the job's fees, here the single 30.
        assertEquals("30.00", text(reopened, R.id.total_cost));
    }

    @Test
    public void aSecondFeeIsStoredLikeTheFirst() {
        // Job 8 is first moved on with bt_op, the next page's commit and the result page's ok.
        // That ok reopens the detail on which complete then acts.
        Activity detail = detail("8");
        Ui.click(detail, R.id.bt_op);
        Ui.click(AppHost.follow(), R.id.commit);
        Ui.click(AppHost.follow(), R.id.ok_button);
        complete(AppHost.follow(), 1);
        Activity sheet = AppHost.follow();
        ((EditText) sheet.findViewById(R.id.feeName)).setText("人工费");
        ((EditText) sheet.findViewById(R.id.money)).setText("20");
        Ui.click(sheet, R.id.commit);
        assertEquals("¥20.00", text(AppHost.follow(), R.id.money));
        JSONArray fees = job(8).getJSONArray("fees");
        assertEquals(2, fees.size());
        // Job 8 already had one fee, so the new one is the second, and its expected id pairs the
        // job id with that count.
        assertEquals("8-2", last(fees).getString("feeId"));
    }

    @Test
    public void anUnpaidFeeOpensThePayQrAndItsDetails() {
        Activity detail = detail("8");
        // The detail's total comes from job 8's single existing fee of 50.
        assertEquals("50.00", text(detail, R.id.total_cost));
        Ui.click(detail, R.id.cost_detail2);
        Activity fees = AppHost.follow();
        assertTrue(fees instanceof JobFeeDetailsActivity);
        assertEquals("GD202406010008", text(fees, R.id.jobid_tv));
        assertEquals("¥50.00", text(fees, R.id.total_cost));
        RecyclerView rows = fees.findViewById(R.id.rec_v);
        // The fee rows load after the page opens, so idling comes before the count is read.
        AppHost.idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("材料费", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fee_name)).getText().toString());
        fees.finish();

        Ui.click(detail, R.id.bt_op);
        Activity qr = AppHost.follow();
        assertTrue(qr instanceof PayQRCodeActivity);
        assertEquals("¥50.00", text(qr, R.id.money));
        // Marking the fee paid on the server after the QR page opens makes its commit find it
        // settled. A toast shows, and the page stays open.
        server.store.find("job", "id", 8).getJSONArray("fees").getJSONObject(0).put("payState", 1);
        Ui.click(qr, R.id.commit);
        assertEquals("该费用已支付", ShadowToast.getTextOfLatestToast());
        assertFalse(qr.isFinishing());
    }

    /**
     * Signs in only when no activity is on top, so a later call in the same test keeps the session
     * and task. It navigates by route with the id as the string extra "Id" and returns the
     * activity that route started.
     */
    private Activity detail(String id) {
        if (AppHost.top() == null) {
            User.signIn();
        }
        ARouter.getInstance().build("/Job/Detail").withString("Id", id).navigation();
        return AppHost.follow();
    }

    /**
     * Reads the live server record, so assertions see the effect of the latest request rather than
     * a copy taken earlier.
     */
    private JSONObject job(int id) {
        return server.store.find("job", "id", id);
    }

    /**
     * An empty array gives index -1, and the lookup fails.
     */
    private static JSONObject last(JSONArray rows) {
        return rows.getJSONObject(rows.size() - 1);
    }

    /** Taps the action button and, when it offers several, the named one. */
    private static void action(Activity detail, String name) {
        Ui.click(detail, R.id.bt_op);
        Dialog dialog = AppHost.dialog();
        // Some job states show a list of actions in a dialog after bt_op; others act at once. A
        // missing or already closed dialog counts as no list, so a dialog left over from an
        // earlier step is never picked from.
        ListView options = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_list);
        if (options != null) {
            WorkOrderListTest.pick(name);
        }
    }

    /** Taps 办结 in the action list, then free (0) or cost (1). */
    private static void complete(Activity detail, int choice) {
        action(detail, "办结");
        ListView charge = AppHost.dialog().findViewById(R.id.dialog_list);
        // The charge choice must offer exactly two items: index 0 completes free and index 1 with
        // a charge. Idling then lets the chosen path start its next page.
        assertEquals(2, charge.getAdapter().getCount());
        charge.performItemClick(null, choice, choice);
        AppHost.idle();
    }

    /**
     * findViewsWithText matches any text that contains the search text and ignores case, and it
     * includes hidden views. This helper therefore clicks the first shown view whose whole text
     * equals the label, idles, and fails if none does.
     */
    private static void tapText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }
}
