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
import android.content.Intent;

import com.meltevel.call.rtc2.message.MessageCommon;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.main.MainShellTest;
import com.meltevel.intellectualproperty.module.login.LoginActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.Test;

/** Intercom calls: connected at start, a door station's call announced, and a login elsewhere. */
public class CallTest extends AppTestCase {

    private static Activity signInConnected() {
        RongIMClient.setTokenUser("rt-2001", "2001");
        Activity main = User.signIn();
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        return main;
    }

    private static Message fromDoorStation(io.rong.imlib.model.MessageContent content) {
        Message message = Message.obtain("door-station-7", Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId("door-station-7");
        return message;
    }

    @Test
    public void aCallOpensTheCallScreenOrInTheBackgroundANotification() {
        signInConnected();
        assertTrue(RongIMClient.receiveMessage(fromDoorStation(new MessageCommon.CallMessage("翠湖花园", "2号楼"))));
        Intent callScreen = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("rong://" + AppHost.app().getPackageName() + "/call?isFromPush=false", callScreen.getDataString());
        assertEquals(User.MOBILE, callScreen.getStringExtra("mobile"));

        // the station hangs up; the next call comes while the app is in the background
        RongIMClient.receiveMessage(fromDoorStation(new MessageCommon.HandleMessage("HangUp")));
        AppHost.home();
        assertTrue(RongIMClient.receiveMessage(fromDoorStation(new MessageCommon.CallMessage("翠湖花园", "1号楼1单元"))));
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        NotificationManager notifications = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification call = shadowOf(notifications).getNotification(3000);
        assertEquals("翠湖花园1号楼1单元", shadowOf(call).getContentTitle().toString());
        assertEquals(callScreen.getDataString(), shadowOf(call.contentIntent).getSavedIntent().getDataString());
        RongIMClient.receiveMessage(fromDoorStation(new MessageCommon.HandleMessage("HangUp")));
    }

    @Test
    public void loggingInElsewhereSendsThisDeviceToLogin() {
        Activity main = signInConnected();
        RongIMClient.kickOffline();
        Activity login = AppHost.follow();
        assertTrue(login instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertNull(AppSession.getInstance().getCurrentUser());
        assertTrue(MainShellTest.texts(AppHost.dialog().getWindow().getDecorView()).contains(login.getString(R.string.login_other)));
    }

    @Test
    public void aTokenTheImServerDidNotIssueLeavesTheAppOffline() {
        User.signIn();
        assertFalse(RongIMClient.receiveMessage(fromDoorStation(new MessageCommon.CallMessage("翠湖花园", "1号楼"))));
    }
}
