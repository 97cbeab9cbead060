/*
 * Drives the smart meter screens the way a user would. Each test signs in, opens an ARouter route
 * through Ui, types and taps, and then checks three things: the latest toast, the record in the
 * fake server's store, and the screen that AppHost.follow hands back. The meter helper builds the
 * DeviceMeter that the register route receives as its "data" extra. Its id is the key the tests
 * later use to look up the server record. The photo test completes a flow in two halves: a button
 * tap, then a push message delivered through PushAgent.
 */
package com.meltevel.intellectualproperty.device;

import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.device.DeviceMeter;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.device.activity.DeviceMeterDebugActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceMeterRegisterResultActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Smart meters: the initial registration and its result, the meter's log, the remote photo. */
public class MeterTest extends AppTestCase {

    /**
     * Builds the DeviceMeter passed in the "data" extra. The building name comes from the id: id 2
     * gives "1号楼-1单元-102", and id 1 gives "...-101". Setting the id matters because it is the key
     * the server's "meter" record is later found by.
     */
    private static DeviceMeter meter(int id, String alias, String sn) {
        DeviceMeter meter = new DeviceMeter();
        meter.setId(id);
        meter.setAlias(alias);
        meter.setSn(sn);
        meter.setBrName("1号楼-1单元-10" + id);
        return meter;
    }

    @Test
    public void registerTheInitialReadingAndCloseTheResult() {
        User.signIn();
        Activity register = Ui.open(ARouter.getInstance().build("/Device/MeterRegister")
                .withSerializable("data", meter(2, "102电表", "MT10010002")));
        assertEquals("MT10010002", text(register, R.id.tvSn));
        // A non-numeric entry. The commit is refused with a toast and the screen stays open.
        Ui.type(register, R.id.etNum, "十");
        Ui.click(register, R.id.btnCommit);
        assertEquals("设备初始值必须是数字", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        // A decimal entry is accepted. The server keeps it under "num" as the same string, and the
        // register screen finishes after starting the result screen.
        Ui.type(register, R.id.etNum, "36.8");
        Ui.click(register, R.id.btnCommit);
        assertTrue(register.isFinishing());
        assertEquals("36.8", server.store.find("meter", "id", 2).getString("num"));
        // follow returns the activity that the register screen started just before it finished.
        Activity result = AppHost.follow();
        assertTrue(result instanceof DeviceMeterRegisterResultActivity);
        Ui.click(result, R.id.btnFinish);
        assertTrue(result.isFinishing());
    }

    @Test
    public void meterLogListsTheReadingsNewestFirst() {
        User.signIn();
        // The log route takes the meter id as an int extra, not a serialised DeviceMeter.
        Activity log = Ui.open(ARouter.getInstance().build("/Device/MeterLog").withInt("id", 1));
        RecyclerView list = log.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // Ui.texts puts "|" after every visible TextView, trailing one included, so this is row
        // 0's full text in view order.
        assertEquals("自动抄表|读数：125.5|2024-05-01 08:00|", Ui.texts(list.getChildAt(0)));
    }

    @Test
    public void remotePhotoIsFetchedWhenTheMeterReportsIt() throws Exception {
        User.signIn();
        // Meter 1 this time. Its server record's photoCount is checked after the request.
        Activity register = Ui.open(ARouter.getInstance().build("/Device/MeterRegister")
                .withSerializable("data", meter(1, "101水表", "MT10010001")));
        register.findViewById(R.id.info).performClick();
        Activity debug = AppHost.follow();
        assertTrue(debug instanceof DeviceMeterDebugActivity);
        assertEquals("远程拍照", text(debug, R.id.btnCommit));
        assertEquals(View.VISIBLE, debug.findViewById(R.id.flPhotoEmpty).getVisibility());

        // One tap sends the photo request. The button then shows a retake label with a parenthesis
        // and stays disabled until the meter's report arrives.
        Ui.click(debug, R.id.btnCommit);
        assertEquals(1, server.store.find("meter", "id", 1).getIntValue("photoCount"));
        assertTrue(text(debug, R.id.btnCommit).startsWith("重新远程拍照("));
        assertFalse(debug.findViewById(R.id.btnCommit).isEnabled());

        // A custom-type push whose body.custom is a JSON string with cmd "meterImage" and data 1,
        // the same number as the meter's id.
        JSONObject push = new JSONObject().put("display_type", "custom").put("body", new JSONObject()
                .put("custom", "{\"cmd\":\"meterImage\",\"data\":1}"));
        PushAgent.deliverMessage(new UMessage(push));
        // Lets the fetch triggered by the push reply before the toast and views are checked.
        AppHost.idle();
        assertEquals("获取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, debug.findViewById(R.id.ivPhoto).getVisibility());
        assertEquals("刷新图片", text(debug, R.id.btnOptRight));
        assertEquals("远程拍照", text(debug, R.id.btnCommit));
    }
}
