/*
 * Opens the personal info and password pages through ARouter after sign-in. It checks that
 * personal info shows the fake server's staff profile field by field. The password change is
 * checked against both the toast and the password kept in the server store, for both a right and a
 * wrong old password.
 */
package com.meltevel.intellectualproperty.misc;

import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The settings page's personal info and password change. */
public class AccountTest extends AppTestCase {

    @Test
    public void personalInfoShowsTheServerProfile() {
        User.signIn();
        ARouter.getInstance().build("/Account/Personal").navigation();
        View screen = AppHost.follow().getWindow().getDecorView();
        assertEquals("张伟", text(screen, R.id.name));
        assertEquals("13800000001", text(screen, R.id.mobile));
        assertEquals("工程部", text(screen, R.id.dept));
        assertEquals("维修主管", text(screen, R.id.role));
        assertEquals("已录入", text(screen, R.id.faceStatus));
    }

    /**
     * Fills the new and confirmation fields with the same value, so only the old password differs
     * between the tests. Idling lets the server reply and the toast arrive before the caller
     * asserts.
     */
    private Activity changePassword(String old, String password) {
        User.signIn();
        ARouter.getInstance().build("/Account/ModifyPassword").navigation();
        Activity modify = AppHost.follow();
        ((EditText) modify.findViewById(R.id.etOldPassword)).setText(old);
        ((EditText) modify.findViewById(R.id.etNewPassword)).setText(password);
        ((EditText) modify.findViewById(R.id.etConfirmPassword)).setText(password);
        modify.findViewById(R.id.commit).performClick();
        AppHost.idle();
        return modify;
    }

    @Test
    public void passwordIsChanged() {
        Activity modify = changePassword(User.PASSWORD, "abc12345");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The change must reach the server store, not only the toast.
        assertEquals("abc12345", server.store.find("staff", "pmuid", "2001").getString("password"));
        assertTrue(modify.isFinishing());
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        Activity modify = changePassword("000000", "abc12345");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A refused change leaves the stored password as it was and keeps the screen open for
        // another try.
        assertEquals(User.PASSWORD, server.store.find("staff", "pmuid", "2001").getString("password"));
        assertFalse(modify.isFinishing());
    }
}
