package com.meltevel.intellectualproperty.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.job.activity.ChargingRulesActivity;
import com.meltevel.intellectualproperty.module.job.activity.CompleteJob2Activity;
import com.meltevel.intellectualproperty.module.job.activity.JobDetailActivity;
import com.meltevel.intellectualproperty.module.job.activity.JobFeeDetailsActivity;
import com.meltevel.intellectualproperty.module.job.activity.JobResultActivity;
import com.meltevel.intellectualproperty.module.job.activity.PayFeeSucActivity;
import com.meltevel.intellectualproperty.module.job.activity.PayQRCodeActivity;
import com.meltevel.intellectualproperty.module.job.activity.PaySheetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Completing a job: free (remark, photo, signature) or charged (fee sheet, rules, pay QR, success), and its fees. */
public class JobCompleteTest extends AppTestCase {

    @Test
    public void completeWithRemarkPhotoAndSignature() throws IOException {
        Activity detail = detail("3");
        complete(detail, 0);
        Activity form = AppHost.follow();
        assertTrue(form instanceof CompleteJob2Activity);
        ((EditText) form.findViewById(R.id.input_edit)).setText("已更换门锁");
        RecyclerView photos = form.findViewById(R.id.photo_recycler);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(photo(form));
        PictureSelectionConfig.listener.onResult(picked);
        AppHost.idle();
        tapText(form.getWindow().getDecorView(), "提交");

        Dialog signature = AppHost.dialog();
        assertTrue("the job asks for a signature", signature.isShowing());
        tapText(signature.getWindow().getDecorView(), "提交");
        assertEquals("请写上你的签名", ShadowToast.getTextOfLatestToast());
        View pad = signature.findViewById(R.id.signatureView);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 90, 0));
        tapText(signature.getWindow().getDecorView(), "提交");
        AppHost.dialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.idle();

        assertTrue(AppHost.follow() instanceof JobResultActivity);
        JSONObject job = server.store.find("job", "id", 3);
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
        assertEquals("杨磊", text(sheet, R.id.writePerson));
        assertEquals("13900000004", text(sheet, R.id.phoneNum));
        assertEquals("1号楼2单元201", text(sheet, R.id.addr));

        tap(sheet, R.id.info);
        Activity rules = AppHost.follow();
        assertTrue(rules instanceof ChargingRulesActivity);
        WebView web = rules.findViewById(R.id.communitywebview);
        assertEquals("https://rules.example.com/job-fee", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        rules.finish();

        tap(sheet, R.id.commit);
        assertEquals("请填写收费项目", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.feeName)).setText("门锁");
        tap(sheet, R.id.commit);
        assertEquals("请填写收费金额", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains("addJobFee"));
        ((EditText) sheet.findViewById(R.id.money)).setText("30");
        tap(sheet, R.id.commit);
        assertTrue(detail.isFinishing());

        Activity qr = AppHost.follow();
        assertTrue(qr instanceof PayQRCodeActivity);
        assertEquals("¥30.00", text(qr, R.id.money));
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrCode)).getDrawable()).getBitmap());
        JSONObject fee = server.store.find("job", "id", 3).getJSONArray("fees").getJSONObject(0);
        assertEquals(0, fee.getIntValue("payState"));
        tap(qr, R.id.commit);
        assertEquals(1, fee.getIntValue("payState"));
        Activity paid = AppHost.follow();
        assertTrue(paid instanceof PayFeeSucActivity);
        tap(paid, R.id.ok_button);
        Activity reopened = AppHost.follow();
        assertTrue(reopened instanceof JobDetailActivity);
        assertEquals("30.00", text(reopened, R.id.total_cost));
    }

    @Test
    public void anUnpaidFeeOpensThePayQrAndItsDetails() {
        Activity detail = detail("8");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_paystate).getVisibility());
        assertEquals("50.00", text(detail, R.id.total_cost));
        tap(detail, R.id.cost_detail2);
        Activity fees = AppHost.follow();
        assertTrue(fees instanceof JobFeeDetailsActivity);
        assertEquals("GD202406010008", text(fees, R.id.jobid_tv));
        assertEquals("¥50.00", text(fees, R.id.total_cost));
        RecyclerView rows = fees.findViewById(R.id.rec_v);
        AppHost.idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("材料费", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fee_name)).getText().toString());
        fees.finish();

        tap(detail, R.id.bt_op);
        Activity qr = AppHost.follow();
        assertTrue(qr instanceof PayQRCodeActivity);
        assertEquals("¥50.00", text(qr, R.id.money));
        server.store.find("job", "id", 8).getJSONArray("fees").getJSONObject(0).put("payState", 1);
        tap(qr, R.id.commit);
        assertEquals("该费用已支付", ShadowToast.getTextOfLatestToast());
        assertFalse(qr.isFinishing());
    }

    private static Activity detail(String id) {
        User.signIn();
        ARouter.getInstance().build("/Job/Detail").withString("Id", id).navigation();
        return AppHost.follow();
    }

    /** Taps 办结 in the action list, then free (0) or cost (1). */
    private static void complete(Activity detail, int choice) {
        tap(detail, R.id.bt_op);
        ListView options = AppHost.dialog().findViewById(R.id.dialog_list);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if ("办结".equals(options.getAdapter().getItem(i))) {
                options.performItemClick(null, i, i);
            }
        }
        AppHost.idle();
        ListView charge = AppHost.dialog().findViewById(R.id.dialog_list);
        assertEquals(2, charge.getAdapter().getCount());
        charge.performItemClick(null, choice, choice);
        AppHost.idle();
    }

    private static LocalMedia photo(Activity screen) throws IOException {
        File file = new File(screen.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType("image/jpeg");
        return media;
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppHost.idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void tapText(View view, String text) {
        List<View> found = new ArrayList<>();
        view.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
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
