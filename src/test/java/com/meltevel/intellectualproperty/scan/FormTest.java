/*
 * Robolectric tests of the job completion and patrol check screens, opened through ARouter paths,
 * which check what reaches the test server's store. A completion with needSignature asks for a
 * signature in a dialog. confirm presses OK on the following confirmation dialog and runs pending
 * work, which the later store assertions need. sign feeds a synthetic touch stroke to the pad. The
 * photo test plays the part of the phone's camera app: it writes a JPEG to the URI the capture
 * intent carries and returns RESULT_OK.
 */
package com.meltevel.intellectualproperty.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.community.common.camera.CameraActivity;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.main.SettingsTest;
import com.meltevel.intellectualproperty.main.WorkBenchTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

/** The form widget and the signature pad, as the completion and patrol check screens use them. */
public class FormTest extends AppTestCase {

    /**
     * The OK button id comes from the community module's R class. Running the looper afterwards
     * lets the submit finish before the caller checks the server store.
     */
    private static void confirm() {
        AppHost.dialog().findViewById(com.meltevel.community.R.id.dialog_ok).performClick();
        AppHost.idle();
    }

    /** A finger writes a stroke on the pad. */
    private static void sign(View pad) {
        // Every event shares down time t. Event times advance 10 ms per move and end at t+120, so
        // the gesture stays in time order.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 60, 0));
        // Ten moves run from (60,68) to (240,140) in steps of 20 in x and 8 in y. At i=10 that is
        // 40+200=240 and 60+80=140, the point where the ACTION_UP lands.
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 40 + i * 20, 60 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 240, 140, 0));
    }

    @Test
    public void completingAJobAsksForTheSignatureAndSendsIt() {
        User.signIn();
        // needSignature true makes the submit open the signature dialog.
        ARouter.getInstance().build("/Job/CompleteJob").withString("jobId", "3").withString("punitId", "1001")
                .withBoolean("needSignature", true).navigation();
        Activity complete = AppHost.follow();
        ((EditText) complete.findViewById(R.id.input_edit)).setText("已更换阀门");
        SettingsTest.tapText(complete.findViewById(R.id.bottom_submit_layout), "提交");
        Dialog signature = AppHost.dialog();
        assertTrue(signature.isShowing());

        // This first submit comes with the pad still blank.
        SettingsTest.tapText(signature.findViewById(R.id.bottomSubmitLayout), "提交");
        assertEquals("an empty pad is refused", "请写上你的签名", ShadowToast.getTextOfLatestToast());
        sign(signature.findViewById(R.id.signatureView));
        SettingsTest.tapText(signature.findViewById(R.id.bottomSubmitLayout), "提交");
        // A confirmation dialog follows the signature submit, and the completion is sent only
        // after it is confirmed.
        confirm();
        assertFalse(signature.isShowing());
        // Exactly one PNG is expected under externalCacheDir/signature. listFiles returns null if
        // the folder was never made, so that case fails at the length check.
        File[] saved = new File(complete.getExternalCacheDir(), "signature").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));

        // Job 3 in the store moves to state "visit", and the last entry of its process array holds
        // the note and the signature picture.
        JSONObject job = server.store.find("job", "id", 3);
        assertEquals("visit", job.getString("state"));
        JSONObject last = job.getJSONArray("process").getJSONObject(job.getJSONArray("process").size() - 1);
        assertEquals("已更换阀门", last.getString("note"));
        // The picture name itself is the assertion message, so a failure shows what was stored.
        assertTrue(last.getString("signPic"), last.getString("signPic").endsWith(".png"));
    }

    @Test
    public void skippingTheSignatureCompletesWithoutIt() {
        User.signIn();
        ARouter.getInstance().build("/Job/CompleteJob").withString("jobId", "3").withString("punitId", "1001")
                .withBoolean("needSignature", true).navigation();
        Activity complete = AppHost.follow();
        SettingsTest.tapText(complete.findViewById(R.id.bottom_submit_layout), "提交");
        // skipView bypasses the pad, and the confirmation still follows.
        AppHost.dialog().findViewById(R.id.skipView).performClick();
        confirm();
        assertEquals("visit", server.store.find("job", "id", 3).getString("state"));
        // Skipping means no signature upload call reaches the server.
        assertFalse(server.calls().contains("uploadSignPic"));
    }

    @Test
    public void aPhotoTakenWithTheCameraIsSentWithTheCheck() throws Exception {
        // Camera and storage are granted beforehand, so taking the photo does not stop at a
        // permission prompt.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        User.signIn();
        ARouter.getInstance().build("/Patrol/CheckAnswerConfirm").withInt("pointId", 3).withString("name", "配电房")
                .withBoolean("photoNeed", true).withBoolean("confirmChecked", true).navigation();
        Activity check = AppHost.follow();
        // With photoNeed set and no photo taken, the submit is refused with a toast.
        SettingsTest.tapText(check.findViewById(R.id.bottom_submit), "提交");
        assertEquals("请拍照作为凭证", ShadowToast.getTextOfLatestToast());

        RecyclerView photos = check.findViewById(R.id.photo_recycler);
        // Row 0 of the still-empty photo list is the add button, which opens CameraActivity.
        WorkBenchTest.row(photos, 0).performClick();
        Activity camera = AppHost.follow();
        assertTrue(camera instanceof CameraActivity);
        // the phone's camera app takes the picture into the file it is handed
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        // CameraActivity hands off to the system capture intent and waits for its result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The same intent is also recorded as the application's next started activity.
        assertEquals(capture.intent, shadowOf(AppHost.app()).getNextStartedActivity());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 640x480 solid-colour bitmap gives the output file real JPEG content at quality 90.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(90, 140, 200));
        // the provider's "cache" root is the app's cache dir
        File file = new File(AppHost.app().getCacheDir(), output.getPath().substring("/cache/".length()));
        try (OutputStream out = new java.io.FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the picture has to be read from the file named in
        // EXTRA_OUTPUT.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        AppHost.follow();
        assertEquals("the photo and the add button", 2, photos.getAdapter().getItemCount());

        SettingsTest.tapText(check.findViewById(R.id.bottom_submit), "提交");
        AppHost.idle();
        // The newest patrolCheckLog row is the one this submit wrote; it holds point 3 and one
        // image.
        JSONObject log = server.store.rows("patrolCheckLog").get(server.store.rows("patrolCheckLog").size() - 1);
        assertEquals(3, log.getIntValue("pointId"));
        assertEquals(1, log.getJSONArray("images").size());
    }
}
