/*
 * Drives the login screen as a user would, against a fresh server for each test, and checks the
 * app's state, the server's store and the latest toast afterwards. The tests cover the checks made
 * before any request, success and a wrong password, an account that is not yet activated, and a
 * password reset. Each test starts at the login screen reached through the privacy dialog. Where a
 * request runs after a click, AppHost.idle lets it finish before the server's store is read.
 */
package com.meltevel.intellectualproperty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.login.ForgetPasswordActivity;
import com.meltevel.intellectualproperty.module.main.activity.MainActivity;
import com.meltevel.intellectualproperty.utils.AppHelper;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in: the checks before the request, the server's answer, what is stored. */
public class LoginTest extends AppTestCase {

    @Test
    public void loginStoresTheUserAndOpensMain() {
        Activity login = User.startToLogin();
        // The password is sent padded with spaces, yet login succeeds and the stored password is
        // the bare one, so the input is trimmed before it is sent.
        assertTrue(User.login(login, User.MOBILE, " " + User.PASSWORD + " ") instanceof MainActivity);
        UserBean user = AppSession.getInstance().getCurrentUser();
        // The session's current user carries the ids of the staff record for this account and the
        // unit it belongs to.
        assertEquals("2001", user.getPmuid());
        assertEquals("1001", user.getPunitId());
        // Two unit rows are expected in the local database once the login answer has been saved.
        assertEquals(2, AppSession.getInstance().getDaoSession().getPunitDao().loadAll().size());
        MMKV store = AppHelper.getTenementStore();
        // These stored values are what a later start reads to restore the login without the user.
        assertTrue(store.getBoolean("Logged", false));
        assertEquals(User.MOBILE, store.getString("Account", ""));
        assertEquals("the password is stored as it is sent", User.PASSWORD, store.getString("Password", ""));
        // The login screen finishes once the main screen has opened.
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        Activity login = User.startToLogin();
        // A wrong password opens no screen, so follow returns null; the toast shows the server's
        // message unchanged, no user is set, and the login screen stays.
        assertNull(User.login(login, User.MOBILE, "1234567"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AppSession.getInstance().getCurrentUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyOrShortInputIsRefusedBeforeAnyRequest() {
        Activity login = User.startToLogin();
        // An empty account is refused first, with its own toast; each later attempt reuses the
        // same screen.
        User.login(login, "", User.PASSWORD);
        assertEquals(login.getString(R.string.account_null), ShadowToast.getTextOfLatestToast());
        User.login(login, User.MOBILE, "");
        assertEquals(login.getString(R.string.password_null), ShadowToast.getTextOfLatestToast());
        // Five characters are too short for a password and get a separate toast from the empty
        // case.
        User.login(login, User.MOBILE, "12345");
        assertEquals(login.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        // None of the three refusals reached the server: its recorded calls hold no login.
        assertFalse(server.calls().contains("login"));
    }

    @Test
    public void notActivatedAccountIsActivatedWithACodeAndLogsIn() {
        Activity login = User.startToLogin();
        // This account exists on the server but is not activated, so the login opens the password
        // screen in activation mode, with a name extra starting with 1 and the phone field filled
        // in.
        Activity activation = User.login(login, "13800000002", "654321");
        assertTrue(activation instanceof ForgetPasswordActivity);
        assertTrue(activation.getIntent().getStringExtra("name").startsWith("1,"));
        assertEquals("13800000002", ((EditText) activation.findViewById(R.id.phone)).getText().toString());

        activation.findViewById(R.id.getCode).performClick();
        // Lets the code request finish, so the server has stored the code before the test reads it
        // back from the smsCode table.
        AppHost.idle();
        String code = server.store.find("smsCode", "mobile", "13800000002").getString("vcode");
        ((EditText) activation.findViewById(R.id.code)).setText(code);
        ((EditText) activation.findViewById(R.id.password)).setText("abcdef");
        // With the right code and a new password, commit activates the account and logs in: the
        // main screen opens and both earlier screens finish.
        activation.findViewById(R.id.commit).performClick();

        assertTrue(AppHost.follow() instanceof MainActivity);
        assertTrue(activation.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("2002", AppSession.getInstance().getCurrentUser().getPmuid());
        // The server now holds the password typed during activation.
        assertEquals("abcdef", server.store.find("staff", "mobile", "13800000002").getString("password"));
    }

    @Test
    public void resetPasswordChecksTheCodeThenFillsTheLoginAccount() {
        Activity login = User.startToLogin();
        login.findViewById(R.id.forgetPassword).performClick();
        Activity reset = AppHost.follow();
        assertTrue(reset instanceof ForgetPasswordActivity);
        ((EditText) reset.findViewById(R.id.phone)).setText(User.MOBILE);
        reset.findViewById(R.id.getCode).performClick();
        AppHost.idle();
        ((EditText) reset.findViewById(R.id.code)).setText("000000x");
        ((EditText) reset.findViewById(R.id.password)).setText("newpass1");
        // A code that does not match keeps the reset screen open and shows the server's message as
        // a toast.
        reset.findViewById(R.id.commit).performClick();
        AppHost.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());

        ((EditText) reset.findViewById(R.id.code)).setText(server.store.find("smsCode", "mobile", User.MOBILE).getString("vcode"));
        // A retry with the stored code writes the new password, finishes the reset screen and
        // fills the login screen's account field with the phone number.
        reset.findViewById(R.id.commit).performClick();
        AppHost.idle();
        assertTrue(reset.isFinishing());
        assertEquals("newpass1", server.store.find("staff", "mobile", User.MOBILE).getString("password"));
        assertEquals(User.MOBILE, ((EditText) login.findViewById(R.id.account)).getText().toString());
    }
}
