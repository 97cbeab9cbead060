/*
 * Drives the feedback screens through their UI and checks what reaches the test server held in
 * `server`. openFeedback signs in, routes to the feedback form and types the text, and submit taps
 * the bottom button and then idles so the request has finished. After that the tests read the
 * stored record, the latest toast and whether the screen finished. Photos are small real JPEG
 * files in the cache dir, handed to the screen through the picture selector's static listener
 * instead of the selector's own UI.
 */
package com.meltevel.intellectualproperty.misc;

import static com.meltevel.intellectualproperty.people.HouseHoldTest.row;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.meltevel.community.common.weiget.form.FormContainer;
import com.meltevel.community.common.weiget.form.item.FormInputItem;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.feedback.activity.FeedbackDetailActivity;
import com.meltevel.intellectualproperty.module.feedback.activity.FeedbackRecordListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Feedback with images from the settings page, the list of one's feedback and a record's detail. */
public class FeedbackTest extends AppTestCase {

    /** A photo on the phone, as the picture selector hands it over. */
    public static LocalMedia photo(String name) throws IOException {
        // Writes an actual 40x30 JPEG into the app's cache dir, so a file really exists at the
        // path the screen later uploads; path and real path both point at it.
        File file = new File(AppHost.app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setMimeType("image/jpeg");
        return media;
    }

    /**
     * Signs in, routes to the feedback screen and types the content into the form item at index 1,
     * the text input; every test here starts from the screen this returns.
     */
    private Activity openFeedback(String content) {
        User.signIn();
        ARouter.getInstance().build("/Common/Feedback").navigation();
        Activity feedback = AppHost.follow();
        FormContainer form = feedback.findViewById(R.id.formContainer);
        ((FormInputItem) form.getItem(1)).getEditText().setText(content);
        return feedback;
    }

    /**
     * Clicks the first child of the bottom submit bar, then idles so the request and its reply are
     * done before the caller checks the store, the toast or whether the screen finished.
     */
    private static void submit(Activity a) {
        ((ViewGroup) a.findViewById(R.id.bottomSubmitLayout)).getChildAt(0).performClick();
        AppHost.idle();
    }

    @Test
    public void feedbackWithImagesIsSent() throws IOException {
        Activity feedback = openFeedback("巡更页面希望支持离线");
        // The tap on the photo grid's first cell has to come before onResult, because the test
        // relies on it to set the selector listener that onResult then calls with the two picked
        // photos.
        row(feedback, R.id.photo_recycler, 0).performClick();
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(photo("a.jpg"));
        picked.add(photo("b.jpg"));
        PictureSelectionConfig.listener.onResult(picked);
        submit(feedback);

        JSONObject sent = server.store.find("feedback", "content", "巡更页面希望支持离线");
        assertEquals("2001", sent.getString("pmuid"));
        // There is one attachment per picked photo: two files are picked, so attachs holds two
        // entries.
        assertEquals(2, sent.getJSONArray("attachs").size());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackWithTheTextEmptyIsRefusedBeforeSending() {
        Activity feedback = openFeedback("");
        submit(feedback);
        assertEquals("请输入改进建议内容", ShadowToast.getTextOfLatestToast());
        // Empty content is refused on the screen itself: no feedBackNew call reaches the server
        // and the screen stays open.
        assertFalse(server.calls().contains("feedBackNew"));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void myFeedbackListOpensTheDetailWithTheReply() {
        Activity feedback = openFeedback("");
        ((ViewGroup) feedback.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        Activity list = AppHost.follow();
        assertTrue(list instanceof FeedbackRecordListActivity);
        assertEquals("物业服务反馈", text(row(list, R.id.recyclerView, 0), R.id.tvTitle));
        assertEquals("已回复", text(row(list, R.id.recyclerView, 1), R.id.tvState));

        // Row 1 is the replied record, and its detail shows the content, the reply and exactly one
        // attachment.
        row(list, R.id.recyclerView, 1).findViewById(R.id.llContainer).performClick();
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof FeedbackDetailActivity);
        assertFalse(detail.isFinishing());
        assertEquals("巡更打卡页面偶尔加载很慢", text(detail.getWindow().getDecorView(), R.id.tvContent));
        assertEquals("已优化加载速度，谢谢反馈", text(detail.getWindow().getDecorView(), R.id.tvReplyMsg));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rvAttach)).getAdapter().getItemCount());
    }
}
