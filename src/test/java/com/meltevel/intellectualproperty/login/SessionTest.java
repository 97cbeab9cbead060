/*
 * Checks that a stored login lives on past a restart and ends in three ways: the server refuses
 * it, the user logs out, or the server sends the user offline. restart resets the login state as a
 * new process would and launches again, so each test signs in first. The tests then count the
 * server's login calls to see whether a request was made, and check the session, the stored flag
 * and the push alias afterwards.
 */
package com.meltevel.intellectualproperty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.InitActivity;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.config.InitLoginCompatible;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.login.LoginActivity;
import com.meltevel.intellectualproperty.module.main.activity.MainActivity;
import com.meltevel.intellectualproperty.utils.AppHelper;
import com.umeng.message.PushAgent;

import org.junit.Test;

/** The stored session: restored at the next start, ended by logging out or by the server. */
public class SessionTest extends AppTestCase {

    /** The app starts again, as a new process does (with the default login state), after a login. */
    private Activity restart() {
        // The login state object outlives the relaunch in the same process, so it is reset to
        // Default before launching, as in a fresh start; the init screen must come before the
        // screen it decides on.
        InitLoginCompatible.getInstance().setState(InitLoginCompatible.State.Default, false);
        AppHost.launch();
        Activity init = AppHost.follow();
        assertTrue(init instanceof InitActivity);
        return AppHost.follow();
    }

    @Test
    public void storedLoginIsRestoredAndOpensMain() {
        User.signIn();
        assertTrue(restart() instanceof MainActivity);
        assertEquals(InitLoginCompatible.State.Logged, InitLoginCompatible.getInstance().getState());
        // Two login calls are counted: the sign-in and the restore made at restart.
        assertEquals(2, server.calls().stream().filter("login"::equals).count());
    }

    @Test
    public void refusedRestoreOpensLoginWithTheAccount() {
        User.signIn();
        // Changing the password on the server makes the stored credentials fail when they are
        // replayed at restart.
        server.store.find("staff", "mobile", User.MOBILE).put("password", "changed1");
        Activity login = restart();
        assertTrue(login instanceof LoginActivity);
        assertEquals(User.MOBILE, ((EditText) login.findViewById(R.id.account)).getText().toString());
        assertNull(AppSession.getInstance().getCurrentUser());
    }

    @Test
    public void noNetworkWithACachedUserOpensMainOffline() {
        User.signIn();
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the cached user opens the main screen in the Offline state and
        // no login is sent, so the count stays at the sign-in's one.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(restart() instanceof MainActivity);
        assertEquals(InitLoginCompatible.State.Offline, InitLoginCompatible.getInstance().getState());
        assertEquals(1, server.calls().stream().filter("login"::equals).count());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLoginWithTheAccount() {
        Activity main = User.signIn();
        // After sign-in the push alias of type pmuid is the user's id with a pm prefix; logout
        // must remove it.
        assertEquals("pm2001", PushAgent.getInstance(main).getAlias("pmuid"));
        main.findViewById(R.id.tabMine).performClick();
        Activity settings = AppHost.follow();
        // The logout entry has no id known to this test, so it is found by its text.
        withText(settings.getWindow().getDecorView(), "退出登录").performClick();
        // Logging out asks for confirmation first; only the dialog's OK button goes on.
        AppHost.dialog().findViewById(com.meltevel.community.R.id.dialog_ok).performClick();
        Activity login = AppHost.follow();

        assertTrue(login instanceof LoginActivity);
        assertEquals(User.MOBILE, ((EditText) login.findViewById(R.id.account)).getText().toString());
        assertNull(AppSession.getInstance().getCurrentUser());
        assertFalse(AppHelper.getTenementStore().getBoolean("Logged", false));
        assertNull(PushAgent.getInstance(main).getAlias("pmuid"));
        // Logout finishes both the main and the settings screens, so the login screen is the only
        // one left.
        assertTrue(main.isFinishing() && settings.isFinishing());
    }

    @Test
    public void kickedOfflineOpensLoginWithTheMessage() {
        Activity main = User.signIn();
        // Sends the app's kicked-offline broadcast with the message to show in its data extra.
        AppHost.app().sendBroadcast(new Intent("com.meltevel.intellectualproperty.action.USER_KICKED_OFFLINE")
                .putExtra("data", "账号已在其他设备登录"));
        Activity login = AppHost.follow();
        assertTrue(login instanceof LoginActivity);
        assertTrue(main.isFinishing());
        // The login screen shows the broadcast's message in a dialog.
        TextView message = AppHost.dialog().findViewById(com.meltevel.community.R.id.dialog_message);
        assertEquals("账号已在其他设备登录", message.getText().toString());
        assertNull(AppSession.getInstance().getCurrentUser());
    }

    /**
     * Searches depth first and returns the first TextView whose text matches exactly, or null;
     * contentEquals compares the characters, so styled text matches too.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
