/*
 * Tests the YunShanFu on-site photo flow from the edit screen to the result and record screens.
 * The edit screen shows a notice first. Submitting without a photo shows a toast and calls nothing
 * on the server. After a photo is delivered through the picture picker's static listener,
 * submitting uploads it and replaces the edit screen with the result screen. The result screen
 * leads to the record grid, whose image tap opens a preview with the tapped position and all image
 * URLs.
 */
package com.meltevel.intellectualproperty.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.misc.FeedbackTest;
import com.meltevel.intellectualproperty.module.yunshanfu.activity.YunShanFuRecordActivity;
import com.meltevel.intellectualproperty.module.yunshanfu.activity.YunShanFuResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** YunShanFu on-site photos: the upload (a photo required), its result page and the upload record. */
public class YunShanFuTest extends AppTestCase {

    @Test
    public void uploadShowsTheResultAndTheRecord() throws Exception {
        User.signIn();
        ARouter.getInstance().build("/YunShanFu/Edit").navigation();
        Activity edit = AppHost.follow();
        Dialog notice = AppHost.dialog();
        // The notice is dismissed before the first submit, so the submit is not blocked by it.
        assertTrue(((TextView) notice.findViewById(R.id.dialog_title)).getText().toString().contains("现场拍照"));
        notice.findViewById(R.id.dialog_ok).performClick();
        tapText(edit, "提交");
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // server.calls lists the endpoints called; the upload endpoint must be absent.
        assertFalse(server.calls().contains("uploadUpayAccpetImgages"));

        RecyclerView photos = edit.findViewById(R.id.photo_recycler);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picker's result is delivered by calling PictureSelectionConfig's static listener
        // directly with one photo.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(FeedbackTest.photo("scene.jpg"))));
        AppHost.idle();
        tapText(edit, "提交");
        // The upayImage table holds two rows after the upload, and the record grid later lists
        // both.
        assertEquals(2, server.store.table("upayImage").size());

        Activity result = AppHost.follow();
        assertTrue(result instanceof YunShanFuResultActivity);
        // Opening the result screen finishes the edit screen.
        assertTrue(edit.isFinishing());
        result.findViewById(R.id.info).performClick();
        Activity record = AppHost.follow();
        assertTrue(record instanceof YunShanFuRecordActivity);
        RecyclerView grid = record.findViewById(R.id.recyclerView);
        AppHost.idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        Activity preview = AppHost.follow();
        // The preview receives the tapped position and the full list of URLs.
        assertEquals(1, preview.getIntent().getIntExtra("position", 0));
        List<String> urls = preview.getIntent().getStringArrayListExtra("url");
        // Position 1 is the uploaded photo, its file name prefixed with "1-".
        assertEquals("/upay/1001/1-scene.jpg", urls.get(1));
        assertTrue(urls.get(0).startsWith("/upay/1001/2-"));

        preview.finish();
        // Finishing the preview and the record screen leaves the result screen on top for its
        // finish button.
        record.finish();
        result.findViewById(R.id.tvFinish).performClick();
        AppHost.idle();
        assertTrue(result.isFinishing());
    }

    /**
     * Clicks the first view whose text contains the given text and idles, so the click's work has
     * run; an absent text throws IndexOutOfBoundsException.
     */
    private static void tapText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        AppHost.idle();
    }
}
