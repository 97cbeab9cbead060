/*
 * Covers the "我的" tab reached after sign-in and the screens its rows open. Each row is tapped and
 * the class of the started activity is compared with what its route resolves to. Other tests check
 * server-backed data: clearing the cache empties the local UserCustom table, a login device is
 * deleted from the server store, and the about page's QR bitmap is decoded back with ZXing. The
 * call settings buttons start settings screens that depend on the reported manufacturer, and log
 * out clears the session, the stored login flag and the push alias. tapRow and tapText are public
 * so the other screen tests can click rows and views by their text.
 */
package com.meltevel.intellectualproperty.main;

import java.util.ArrayList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.config.AppConfig;
import com.meltevel.intellectualproperty.greendao.entity.UserCustom;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.login.LoginActivity;
import com.meltevel.intellectualproperty.utils.AppHelper;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

/** The settings list ("我的") and the screens it opens: devices, about, call settings, log out. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AppTestCase {

    /**
     * Signs in, switches to the mine tab, and returns the activity that the tab click started.
     */
    private static Activity settings() {
        User.signIn().findViewById(R.id.tabMine).performClick();
        return AppHost.follow();
    }

    /** Taps the row of a list whose texts contain the title. */
    public static void tapRow(RecyclerView list, String title) {
        // Checks positions in adapter order and taps the first row whose texts contain the title
        // as a substring, so a title that is part of a longer text matches too. row() scrolls each
        // position into view first, so rows that are not laid out yet are still found.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = WorkBenchTest.row(list, i);
            if (MainShellTest.texts(row).contains(title)) {
                row.performClick();
                return;
            }
        }
        // A missing row fails the test with its title rather than quietly tapping nothing.
        throw new AssertionError("no row " + title);
    }

    /** Taps the view showing the text (or its clickable parent). */
    public static void tapText(View root, String text) {
        // Only the first view found is used, and an empty result throws from get(0).
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // The matched view is often a label inside a clickable row, so the loop climbs parents
        // until it reaches one that takes clicks.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.idle();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call sees the activity
     * started after the previous call.
     */
    private static String opened() {
        return shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreen() {
        RecyclerView list = settings().findViewById(R.id.common_rv);
        // Each pair holds a row title and the route its tap must open; the title is also the
        // assertion message.
        String[][] rows = {{"个人信息", "/Account/Personal"}, {"修改密码", "/Account/ModifyPassword"},
                {"意见反馈", "/Common/Feedback"}, {"工具箱", "/Common/Tool"}, {"登录设备管理", "/Common/LoginDevice"},
                {"通话设置", "/Common/SystemSetting"}, {"关于我们", "/Common/AboutUs"}};
        for (String[] row : rows) {
            tapRow(list, row[0]);
            assertEquals(row[0], WorkBenchTest.route(row[1]).getName(), opened());
        }
        tapRow(list, "物业网页版");
        Intent web = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(WorkBenchTest.route("/Web/Ex").getName(), web.getComponent().getClassName());
        // The web version row opens the generic web route with a fixed page address in "url".
        assertEquals("http://h5.vendor.example/app/pm/", web.getStringExtra("url"));

        // A row is inserted first so the emptiness check after clearing proves a deletion, not a
        // table that was already empty.
        AppSession.getInstance().getDaoSession().getUserCustomDao().insert(new UserCustom());
        tapRow(list, "清除缓存");
        AppHost.dialog().findViewById(com.meltevel.community.R.id.dialog_ok).performClick();
        assertTrue(AppSession.getInstance().getDaoSession().getUserCustomDao().loadAll().isEmpty());
    }

    @Test
    public void toolboxShowsTheCallStateAndOpensDeviceAuth() {
        tapRow(settings().findViewById(R.id.common_rv), "工具箱");
        Activity tool = AppHost.follow();
        RecyclerView list = tool.findViewById(R.id.recyclerView);
        String rows = MainShellTest.rows(list);
        // The call service row must show its offline state inside that row's joined texts, not
        // just somewhere in the list.
        assertTrue(rows, rows.contains("云闪付") && rows.contains("设备授权") && rows.contains("通话服务|离线"));
        tapRow(list, "设备授权");
        assertEquals(WorkBenchTest.route("/DeviceAuth/Index").getName(), opened());
    }

    @Test
    public void loggedInDevicesAreListedAndDeleted() {
        tapRow(settings().findViewById(R.id.common_rv), "登录设备管理");
        Activity devices = AppHost.follow();
        RecyclerView list = devices.findViewById(R.id.loginDeviceRecycler);
        String rows = MainShellTest.rows(list);
        assertTrue(rows, rows.contains("HUAWEI ELS-AN00") && rows.contains("Xiaomi M2012K11AC"));

        // Finds the row by its text and clicks only that row's delete icon; the deletion then
        // waits for the confirm dialog below.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (MainShellTest.texts(WorkBenchTest.row(list, i)).contains("Xiaomi")) {
                WorkBenchTest.row(list, i).findViewById(R.id.iv_delete).performClick();
                break;
            }
        }
        AppHost.dialog().findViewById(com.meltevel.community.R.id.dialog_ok).performClick();
        // Idling lets the delete request finish before the server store and the same list are read
        // again; the surviving row shows the list was updated, not emptied.
        AppHost.idle();
        assertNull(server.store.find("loginDevice", "sn", "c09d2e7b5a4f3318"));
        rows = MainShellTest.rows(list);
        assertFalse(rows, rows.contains("Xiaomi"));
        assertTrue(rows.contains("HUAWEI"));
    }

    @Test
    public void aboutShowsTheVersionAndTheDownloadCode() throws Exception {
        tapRow(settings().findViewById(R.id.common_rv), "关于我们");
        Activity about = AppHost.follow();
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.versionName)).getText().toString());
        // The QR bitmap's pixels are read as ints and decoded with ZXing's QRCodeReader. This
        // needs the native graphics mode declared on the class, so the bitmap holds real pixels.
        Bitmap code = ((BitmapDrawable) ((ImageView) about.findViewById(R.id.ivQRCode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(AppConfig.QR_CODE_URL, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
        // The privacy row starts a page carrying the policy address in "url".
        about.findViewById(R.id.llPrivacyAgree).performClick();
        assertEquals(AppConfig.PRIVACY_POLICY_URL, shadowOf(AppHost.app()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void callSettingsOpenThePermissionEditorOnlyOnXiaomi() {
        tapRow(settings().findViewById(R.id.common_rv), "通话设置");
        Activity setting = AppHost.follow();
        setting.findViewById(R.id.goInAutoStart).performClick();
        // The autostart button starts an activity in the security center package before any
        // manufacturer is set.
        assertEquals("com.miui.securitycenter", shadowOf(setting).getNextStartedActivity().getComponent().getPackageName());
        setting.findViewById(R.id.goInBackgroundStart).performClick();
        // With the default manufacturer, the background-start button starts nothing.
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        // Once ShadowBuild reports this manufacturer, the same button starts the permission editor
        // action and names this app's package in "extra_pkgname".
        ShadowBuild.setManufacturer("Xiaomi");
        setting.findViewById(R.id.goInBackgroundStart).performClick();
        Intent permissions = shadowOf(setting).getNextStartedActivity();
        assertEquals("miui.intent.action.APP_PERM_EDITOR", permissions.getAction());
        assertEquals(AppHost.app().getPackageName(), permissions.getStringExtra("extra_pkgname"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        Activity settings = settings();
        // The alias is checked before logging out, so the null after logout shows it was removed
        // and not simply never set.
        assertEquals("pm2001", PushAgent.getInstance(AppHost.app()).getAlias("pmuid"));
        // The log out entry is found by its text anywhere in the window, not through tapRow on the
        // list.
        tapText(settings.getWindow().getDecorView(), "退出登录");
        Dialog confirm = AppHost.dialog();
        confirm.findViewById(com.meltevel.community.R.id.dialog_ok).performClick();
        Activity login = AppHost.follow();
        assertTrue(login instanceof LoginActivity);
        // The login screen comes back with the signed-in mobile already filled in.
        assertEquals(User.MOBILE, ((TextView) login.findViewById(R.id.account)).getText().toString());
        assertNull(AppSession.getInstance().getCurrentUser());
        assertFalse(AppHelper.getTenementStore().getBoolean("Logged", false));
        assertNull("the push alias is removed", PushAgent.getInstance(AppHost.app()).getAlias("pmuid"));
        assertTrue(settings.isFinishing());
    }
}
