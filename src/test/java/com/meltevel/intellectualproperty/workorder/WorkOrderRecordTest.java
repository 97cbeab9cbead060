/*
 * Robolectric tests that drive the work-order record screen through its UI. Each test signs in,
 * opens the screen through ARouter, and moves to each activity it starts with AppHost.follow. It
 * then checks toasts, view state and the last row of the fake server's job table. The helpers
 * tapRow, pickPhoto and recordVoice answer the row picker, the gallery result and the microphone
 * in place of a user. Because an activity must be followed before its views are read, the step
 * order inside each test matters.
 */
package com.meltevel.intellectualproperty.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.device.Ui;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.misc.FeedbackTest;
import com.meltevel.intellectualproperty.module.workorder.activity.WorkOrderListActivity;
import com.meltevel.intellectualproperty.module.workorder.activity.WorkOrderResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** Recording a work order: internal (handler, photo, voice memo) and on a resident's behalf (picked resident, time). */
public class WorkOrderRecordTest extends AppTestCase {

    @Test
    public void internalRecordWithHandlerPhotoAndVoiceIsStored() throws Exception {
        Activity edit = openEdit();
        // Choosing the assignment type must reveal the handler row, which the next line checks.
        tapRow(edit.findViewById(R.id.typeRecyclerView), "指派任务");
        assertEquals(View.VISIBLE, edit.findViewById(R.id.dealPmLayout).getVisibility());
        // Validation runs in a fixed order: empty content fails first, and only after content is
        // set does the missing handler fail.
        Ui.click(edit, R.id.commit);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.content)).setText("电梯按钮失灵");
        Ui.click(edit, R.id.commit);
        assertEquals("请选择任务处理人员", ShadowToast.getTextOfLatestToast());
        // Neither rejected commit may reach the fake server, so no updateJob call is recorded.
        assertFalse(server.calls().contains("updateJob"));

        Ui.click(edit, R.id.dealPmLayout);
        tapRow(AppHost.follow().findViewById(R.id.recyclerView), "李娜");
        AppHost.follow();
        assertEquals("李娜", ((TextView) edit.findViewById(R.id.dealPm)).getText().toString());

        pickPhoto(edit, (RecyclerView) edit.findViewById(R.id.imageFormEditor));
        File voice = recordVoice(edit);
        ImageView play = edit.findViewById(R.id.voicePlay);
        // The voice row toggles playback: the first tap starts the play animation and the second
        // tap stops it.
        Ui.click(edit, R.id.voicePlayLayout);
        assertTrue("the first tap plays", ((AnimationDrawable) play.getDrawable()).isRunning());
        Ui.click(edit, R.id.voicePlayLayout);
        assertFalse("the second tap stops", ((AnimationDrawable) play.getDrawable()).isRunning());

        Ui.click(edit, R.id.commit);
        Activity result = AppHost.follow();
        assertTrue(result instanceof WorkOrderResultActivity);
        // The commit added this job as the table's newest row.
        JSONObject job = newest();
        assertEquals(11, job.getIntValue("busiId"));
        assertEquals("2002", job.getJSONArray("receivers").getString(0));
        assertEquals(1, job.getJSONArray("picList").size());
        // A voiceTime of 2 matches the 2" duration that recordVoice asserts.
        assertEquals(2, job.getIntValue("voiceTime"));
        // The uploaded voice URL must end with the name of the file the activity recorded to.
        assertTrue(job.getString("voiceUrl").endsWith(voice.getName()));
        // Confirming on the result screen must lead to the work-order list.
        Ui.click(result, R.id.tvConfirm);
        assertTrue(AppHost.follow() instanceof WorkOrderListActivity);
    }

    @Test
    public void onBehalfRecordTakesThePickedResidentAndTime() {
        Activity internal = openEdit();
        // The info control on the internal record opens the on-behalf record as a separate
        // activity.
        Ui.click(internal, R.id.info);
        Activity edit = AppHost.follow();
        assertEquals("the first service is chosen", View.VISIBLE, edit.findViewById(R.id.timeLayout).getVisibility());
        Ui.click(edit, R.id.timeLayout);
        // Accepting the dialog unchanged must still fill the time field.
        AppHost.dialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.idle();
        assertFalse(((TextView) edit.findViewById(R.id.time)).getText().toString().isEmpty());
        ((EditText) edit.findViewById(R.id.content)).setText("空调漏水");
        Ui.click(edit, R.id.commit);
        // Content and time alone are not enough; a resident is required.
        assertEquals("请填写住户信息", ShadowToast.getTextOfLatestToast());

        Ui.click(edit, R.id.customerLayout);
        Activity customer = AppHost.follow();
        Ui.click(customer, R.id.commit);
        assertEquals("请填写住户姓名", ShadowToast.getTextOfLatestToast());
        Ui.click(customer, R.id.info);
        Activity house = AppHost.follow();
        // Building, unit and room are picked in turn; the room pick opens the resident list that
        // the next follow returns.
        tapRow(house.findViewById(R.id.recyclerView1), "1号楼");
        tapRow(house.findViewById(R.id.recyclerView2), "1单元");
        tapRow(house.findViewById(R.id.recyclerView3), "101");
        Activity residents = AppHost.follow();
        tapRow(residents.findViewById(R.id.recyclerView), "刘洋");
        // Picking a resident closes both the house picker and the resident list and returns to the
        // customer form.
        assertTrue(house.isFinishing() && residents.isFinishing());
        EditText name = customer.findViewById(R.id.name);
        assertEquals("刘洋", name.getText().toString());
        // The picked resident's name is locked against editing.
        assertFalse(name.isEnabled());
        Ui.click(customer, R.id.commit);
        AppHost.follow();
        assertEquals("刘洋", ((TextView) edit.findViewById(R.id.customer)).getText().toString());

        Ui.click(edit, R.id.commit);
        assertTrue(AppHost.follow() instanceof WorkOrderResultActivity);
        JSONObject job = newest();
        // The stored job carries the picked resident's id and mobile and the chosen room as burId.
        assertEquals(2, job.getIntValue("peopleId"));
        assertEquals("101", job.getString("burId"));
        assertEquals("13900000002", job.getString("submitMobile"));
        // The time set in the dialog must give an end later than its start.
        assertTrue(job.getLongValue("endTime") > job.getLongValue("startTime"));
    }

    @Test
    public void withoutTheRecordPermissionTheFormIsDisabled() {
        // Emptying the staff member's W marks before signing in takes away the record permission,
        // so the screen shows the disabled layout and hides the form.
        server.store.find("staffAuth", "pmuid", "2001").getJSONObject("marks").put("W", new JSONArray());
        User.signIn();
        ARouter.getInstance().build("/WorkOrder/Edit").withInt("type", 1).navigation();
        Activity edit = AppHost.follow();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.disableLayout).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.contentLayout).getVisibility());
    }

    /** Signs in (the seeded staff member holds both record permissions) and opens the internal record. */
    private Activity openEdit() {
        User.signIn();
        ARouter.getInstance().build("/WorkOrder/Edit").withInt("type", 1).navigation();
        return AppHost.follow();
    }

    private JSONObject newest() {
        JSONArray jobs = server.store.table("job");
        // Takes the last row of the job table, so the table must be non-empty; otherwise the index
        // is -1 and the lookup fails.
        return jobs.getJSONObject(jobs.size() - 1);
    }

    /** Taps the row (or the row's tappable text) showing the text. */
    public static void tapRow(RecyclerView rv, String text) {
        // Idling first lets the adapter bind its rows, so their text can be found.
        AppHost.idle();
        ArrayList<View> found = new ArrayList<>();
        rv.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view showing the text; if no view shows it, get(0) throws.
        View view = found.get(0);
        (view.hasOnClickListeners() ? view : rv.findContainingItemView(view)).performClick();
        AppHost.idle();
    }

    /** Taps the add tile and answers as the gallery does, with one photo. */
    static void pickPhoto(Activity screen, RecyclerView grid) throws IOException {
        AppHost.idle();
        // The add tile is the grid's last item; tapping it starts the gallery for a result, which
        // is answered by hand below.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(FeedbackTest.photo("photo.jpg"));
        // Delivers RESULT_OK with one photo to the intent the screen just started, as the gallery
        // would.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        AppHost.idle();
    }

    /** Holds the record button two seconds; the microphone's file is written as the recorder ends. */
    private static File recordVoice(Activity edit) throws Exception {
        // Granting RECORD_AUDIO first lets recording start without a permission prompt.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View button = edit.findViewById(R.id.clickVoiceRecord);
        long t = SystemClock.uptimeMillis();
        // The press and the release carry the same time t, so the idle passes between them, not
        // the event times, are what the screen records across.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppHost.idle();
        AppHost.idle();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        AppHost.idle();
        // The duration label must read 2" once the button is released.
        assertEquals("2\"", ((TextView) edit.findViewById(R.id.voiceDuration)).getText().toString());
        // Reads the private mVoiceFile field by reflection to find where the screen recorded;
        // renaming that field makes this throw NoSuchFieldException.
        Field field = edit.getClass().getDeclaredField("mVoiceFile");
        field.setAccessible(true);
        File voice = (File) field.get(edit);
        try (FileOutputStream out = new FileOutputStream(voice)) {
            // Writes 64 zero bytes so the recorded path holds a non-empty file for playback and
            // upload.
            out.write(new byte[64]);
        }
        // ShadowMediaPlayer rejects a data source it holds no info for; this registers the file
        // with a 2000 ms duration and no preparation delay, so playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        return voice;
    }
}
