/*
 * Robolectric tests that drive the intercom call path from end to end. The IM client RongIMClient
 * delivers door-station messages, and each test checks which screen or notification the app
 * produces and what it sends back. signInConnected registers a token and signs in, then insists
 * the connection is up, and the first three tests start with it. fromDoorStation wraps content as
 * a private message from one fixed sender, which is also where the hang-up reply must go. The last
 * test signs in without registering a token, and there receiveMessage reports no delivery.
 */
package com.meltevel.intellectualproperty.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.meltevel.call.bean.CallExtraInfo;
import com.meltevel.call.call.CallActivity;
import com.meltevel.call.rtc2.RtcManager;
import com.meltevel.call.rtc2.message.MessageCommon;
import com.meltevel.ezui.EZUIPlayer;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.device.Ui;
import com.meltevel.intellectualproperty.main.MainShellTest;
import com.meltevel.intellectualproperty.module.login.LoginActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Intercom calls: connected at start, a door station's call announced, and a login elsewhere. */
public class CallTest extends AppTestCase {

    /**
     * Sets token "rt-2001" for user "2001" before signing in, so the connect that sign-in starts
     * can succeed. The status assertion fails fast if the connection did not come up, rather than
     * letting a later receiveMessage return false with a less obvious cause. It returns the main
     * activity for tests that check that it finishes.
     */
    private static Activity signInConnected() {
        RongIMClient.setTokenUser("rt-2001", "2001");
        Activity main = User.signIn();
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        return main;
    }

    private static Message fromDoorStation(io.rong.imlib.model.MessageContent content) {
        // The target id and the sender id are both "door-station-7". The hang-up test asserts that
        // the reply goes to this same id, so the two must change together.
        Message message = Message.obtain("door-station-7", Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId("door-station-7");
        return message;
    }

    @Test
    public void aCallOpensTheCallScreenOrInTheBackgroundANotification() throws Exception {
        signInConnected();
        // receiveMessage returns whether the message was delivered; true here depends on the
        // connection that signInConnected established.
        assertTrue(RongIMClient.receiveMessage(fromDoorStation(new MessageCommon.CallMessage("翠湖花园", "2号楼"))));
        Activity screen = AppHost.follow();
        assertTrue(screen instanceof CallActivity);
        assertEquals("rong://" + AppHost.app().getPackageName() + "/call?isFromPush=false", screen.getIntent().getDataString());
        // The signed-in user's mobile number reaches the call screen as the "mobile" extra.
        assertEquals(User.MOBILE, screen.getIntent().getStringExtra("mobile"));

        // the station hangs up; the next call comes while the app is in the background
        RongIMClient.receiveMessage(fromDoorStation(new MessageCommon.HandleMessage("HangUp")));
        // Sending the app home before the next call is what changes delivery from starting an
        // activity to posting a notification.
        AppHost.home();
        assertTrue(RongIMClient.receiveMessage(fromDoorStation(new MessageCommon.CallMessage("翠湖花园", "1号楼1单元"))));
        // A null here shows that no activity was started while in the background.
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        NotificationManager notifications = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The call notification is looked up by id 3000. Under another id the lookup yields null
        // and the next line fails.
        Notification call = shadowOf(notifications).getNotification(3000);
        // The title joins the two CallMessage fields with no separator: "翠湖花园" + "1号楼1单元" gives
        // "翠湖花园1号楼1单元".
        assertEquals("翠湖花园1号楼1单元", shadowOf(call).getContentTitle().toString());
        // a tap on it opens the call screen
        call.contentIntent.send();
        assertTrue(AppHost.follow() instanceof CallActivity);
        // Ends the second call the same way as the first, so the test does not leave a call in
        // progress.
        RongIMClient.receiveMessage(fromDoorStation(new MessageCommon.HandleMessage("HangUp")));
    }

    @Test
    public void theCallScreenSwitchesCamerasAndHangsUp() {
        signInConnected();
        MessageCommon.CallMessage call = new MessageCommon.CallMessage("翠湖花园", "东门");
        // the camera list the door station's message carries (the RTC service decodes it into the message)
        ReflectionHelpers.setField(call, "extra", JSON.parseObject("{vsParams:[{mode:'ysy',params:{dname:'大门',sn:'D7',appKey:'ak',accessToken:'at',channelNo:1}},"
                + "{mode:'hik',params:{dname:'车库'}},{mode:'nvr',params:{dname:'岗亭',webUrl:'http://127.0.0.1/nvr/7'}}]}", CallExtraInfo.class));
        RongIMClient.receiveMessage(fromDoorStation(call));
        Activity screen = AppHost.follow();
        assertTrue(screen instanceof CallActivity);
        // The screen title is the same community-plus-location join as the notification title.
        assertEquals("翠湖花园东门", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // the first camera it can play is on
        assertEquals("大门", ((TextView) screen.findViewById(R.id.vsModeName)).getText().toString());
        EZUIPlayer player = screen.findViewById(R.id.player);
        // The player URL is built from the first camera's sn "D7" and channelNo 1, the 'ysy' entry
        // that carries those params.
        assertEquals("ezopen://open.ys7.com/D7/1.live", player.getUrl());
        assertEquals(EZUIPlayer.STATUS_PLAY, player.getStatus());

        // the picker lists the cameras and the call's own video; an unknown kind is refused
        screen.findViewById(R.id.vsModeLayout).performClick();
        // The three cameras in vsParams plus one row for the call's own video give 4 rows.
        RecyclerView cameras = AppHost.dialog().findViewById(R.id.vsmode_recycler);
        assertEquals(4, cameras.getAdapter().getItemCount());
        // Row 1 is the 'hik' camera, which has only a name. Choosing it shows a toast and leaves
        // the picker open.
        Ui.tap(cameras, 1, R.id.llContainer);
        assertEquals("当前不支持播放该摄像机", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.dialog().isShowing());
        // Row 2 is the 'nvr' camera. Choosing it closes the picker, clears the player URL and
        // loads its webUrl in a web view.
        Ui.tap(cameras, 2, R.id.llContainer);
        assertFalse(AppHost.dialog().isShowing());
        assertEquals("岗亭", ((TextView) screen.findViewById(R.id.vsModeName)).getText().toString());
        assertNull(player.getUrl());
        ViewGroup view = screen.findViewById(R.id.webContainer);
        // The WebView is nested under webContainer, so the loop descends through first children
        // until it reaches it. The cast assumes every child on the way down is a ViewGroup.
        while (!(view instanceof WebView)) {
            view = (ViewGroup) view.getChildAt(0);
        }
        assertEquals("http://127.0.0.1/nvr/7", shadowOf((WebView) view).getLastLoadedUrl());

        // answered, then hung up: the station is told and the line is free
        screen.findViewById(R.id.btnAccept).performClick();
        // Refusing after accepting acts as the hang-up.
        screen.findViewById(R.id.btnRefuse).performClick();
        // The hang-up is the last message sent, so only the tail of the sent list is checked.
        Message sent = RongIMClient.getSentMessages().get(RongIMClient.getSentMessages().size() - 1);
        assertEquals("door-station-7", sent.getTargetId());
        assertEquals("HangUp", ((MessageCommon.HandleMessage) sent.getContent()).getStatus());
        assertTrue(screen.isFinishing());
        // isIdle shows that the RTC manager holds no call after the hang-up.
        assertTrue(RtcManager.getInstance().isIdle());
    }

    @Test
    public void loggingInElsewhereSendsThisDeviceToLogin() {
        Activity main = signInConnected();
        // kickOffline makes the IM client report that the account logged in on another device.
        RongIMClient.kickOffline();
        Activity login = AppHost.follow();
        assertTrue(login instanceof LoginActivity);
        assertTrue(main.isFinishing());
        // After the kick, the session holds no user.
        assertNull(AppSession.getInstance().getCurrentUser());
        // The dialog over the login screen shows the login_other string.
        assertTrue(MainShellTest.texts(AppHost.dialog().getWindow().getDecorView()).contains(login.getString(R.string.login_other)));
    }

    @Test
    public void aTokenTheImServerDidNotIssueLeavesTheAppOffline() {
        // No setTokenUser call comes before sign-in, so the IM connection does not come up, and
        // receiveMessage returning false shows it.
        User.signIn();
        assertFalse(RongIMClient.receiveMessage(fromDoorStation(new MessageCommon.CallMessage("翠湖花园", "1号楼"))));
    }
}
