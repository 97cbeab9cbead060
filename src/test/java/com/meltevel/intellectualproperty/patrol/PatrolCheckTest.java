/*
 * Takes a patrol check from the scanned sign to the uploaded result, then reads the stored
 * patrolCheckLog. checkFacility signs in at facility 3 through the scan entry and returns the
 * check screen that follows; answer picks an option and taps next. One test uploads an answer with
 * a photo and a remark. Another signs by a JSON QR payload and goes straight to the remark page,
 * whose dialog names the next point. A third seeds an earlier log so that a continue prompt
 * appears, and then expects the upload to be refused for lack of a photo.
 */
package com.meltevel.intellectualproperty.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.module.patrol2.activity.PatrolCheckAnswerConfirmActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.workbench.PatrolMgCheckAnswerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Answering a task's check items and uploading the result with photos and a remark. */
public class PatrolCheckTest extends AppTestCase {

    /** Scans the QR code of facility 3 and confirms the sign: its task's check pages open. */
    private static Activity checkFacility() {
        // The fid=3 query in the scanned link selects facility 3. That is why the stored log is
        // later looked up with pointId 3.
        Patrol.menu(Patrol.home(), "扫码签到");
        Activity sign = Patrol.scan("https://property.example/pmanage/verIdentity?fid=3");
        // The sign is made by tapping the sign image and confirming with 确认签到, both on the screen
        // the scan opened.
        sign.findViewById(R.id.sign_image).performClick();
        Patrol.answer("确认签到");
        return Patrol.open();
    }

    /**
     * Picks the option with this text in option_group, then taps next. Callers then take the
     * screen that tap leads to.
     */
    private static void answer(Activity check, String option) {
        RadioGroup options = check.findViewById(R.id.option_group);
        Patrol.click(options, option);
        check.findViewById(R.id.next_text).performClick();
        AppHost.idle();
    }

    @Test
    public void answersAndPhotoAreUploaded() {
        Activity check = checkFacility();
        assertTrue(check instanceof PatrolMgCheckAnswerActivity);
        assertTrue(Patrol.texts(check.findViewById(R.id.view_pager)).contains("1. 设备运行是否正常"));
        // Tapping next before any option is chosen is refused with a toast, which shows that an
        // answer is required before moving on.
        check.findViewById(R.id.next_text).performClick();
        assertEquals("请完成当前检查项", ShadowToast.getTextOfLatestToast());
        // The work-order entry opens a screen with the type extra 1. Finishing it at once brings
        // the check screen back in front for the rest of the test.
        check.findViewById(R.id.edit_work_order_text).performClick();
        Activity order = Patrol.open();
        assertEquals(1, order.getIntent().getIntExtra("type", 0));
        order.finish();

        // The single photo taken here is what later shows up as an images array of size 1 in the
        // stored log.
        Patrol.takePhoto(check.findViewById(R.id.camera_text));
        assertEquals(1, Patrol.rows(check.findViewById(R.id.photo_recycler)));
        // After this one answer, the confirm screen is expected to come next.
        answer(check, "异常");
        Activity confirm = Patrol.open();
        assertTrue(confirm instanceof PatrolCheckAnswerConfirmActivity);
        ((EditText) confirm.findViewById(R.id.input_edit)).setText("电压不稳");
        Patrol.click(confirm.findViewById(R.id.bottom_submit), "提交");

        Dialog done = Patrol.dialog("检查完成");
        assertTrue(Patrol.texts(done.getWindow().getDecorView()).contains("检查完成"));
        // The stored log must carry the remark typed on the confirm screen, the one photo and the
        // chosen 异常 inside its result text.
        JSONObject log = server.store.find("patrolCheckLog", "pointId", 3);
        assertEquals("电压不稳", log.getString("remark"));
        assertEquals(1, log.getJSONArray("images").size());
        assertTrue(log.getString("result").contains("异常"));
        assertTrue("the sign screen closes", check.isFinishing());
    }

    @Test
    public void remarkAfterASignNamesTheNextPoint() {
        Patrol.menu(Patrol.home(), "扫码签到");
        // Here the scan gives a JSON payload with an sn and type Patrol instead of a link. After
        // 确认签到 the 备注信息 choice opens the confirm screen directly, and the test expects a
        // checkPatrolCheckLog request on the way.
        Activity sign = Patrol.scan("{\"sn\":\"AC233F000001\",\"type\":\"Patrol\"}");
        sign.findViewById(R.id.sign_image).performClick();
        Patrol.answer("确认签到");
        Patrol.answer("备注信息");
        Activity confirm = Patrol.open();
        assertTrue(confirm instanceof PatrolCheckAnswerConfirmActivity);
        assertTrue(server.calls().contains("checkPatrolCheckLog"));
        ((EditText) confirm.findViewById(R.id.input_edit)).setText("一切正常");
        Patrol.click(confirm.findViewById(R.id.bottom_submit), "提交");

        List<String> done = Patrol.texts(Patrol.dialog("检查完成").getWindow().getDecorView());
        // Printing the texts as the message shows what the dialog held if the next point's name is
        // missing.
        assertTrue(done.toString(), done.contains("下一个巡更点：地下车库入口"));
        // This sign's log is stored under recordId 1, so it is looked up by that key.
        assertEquals("一切正常", server.store.find("patrolCheckLog", "recordId", 1).getString("remark"));
        assertTrue(sign.isFinishing());
    }

    @Test
    public void checkSubmittedBeforeAsksAndAPhotoIsRequired() {
        // An earlier log for record 3 and point 3, with the id assigned by the store, makes the
        // app find a previous submission for facility 3 and ask whether to continue.
        JSONObject earlier = new JSONObject();
        earlier.put("recordId", 3);
        earlier.put("pointId", 3);
        server.store.insert("patrolCheckLog", "id", earlier);
        Activity check = checkFacility();
        Dialog ask = Patrol.dialog("继续检查");
        assertTrue(Patrol.texts(ask.getWindow().getDecorView()).contains("系统检测到您已提交过检查事项，是否需要继续检查（结果以最后一次为准）？"));
        // Choosing 继续检查 keeps the check screen open so the check can be answered again.
        Patrol.click(ask.getWindow().getDecorView(), "继续检查");
        assertFalse(check.isFinishing());

        answer(check, "正常");
        Activity confirm = Patrol.open();
        // The submit is tried with no photo and no remark. The toast and the absence of an
        // addPatrolCheckLogV2 call show that the photo requirement is enforced before any upload
        // request.
        Patrol.click(confirm.findViewById(R.id.bottom_submit), "提交");
        assertEquals("请拍照作为凭证", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains("addPatrolCheckLogV2"));
    }
}
