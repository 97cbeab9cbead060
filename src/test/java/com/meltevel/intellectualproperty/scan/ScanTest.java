/*
 * Tests what the scanner opens for each kind of QR code. Codes are drawn with QrCodeUtil and fed
 * to HMS RemoteView.scanImage; NATIVE graphics mode gives real bitmaps to draw and decode. scan
 * opens /Scan/Main, scans, checks that the scanner closed and returns the next started intent.
 * Codes that leave the scanner open are driven with show directly. assertOpens compares an
 * intent's class with the class registered for an ARouter path. The codes cover patrol JSON, URLs,
 * text, DES-encrypted owner pass codes and device codes in DeviceAuth mode; marks on the staff
 * record decide whether some codes are allowed.
 */
package com.meltevel.intellectualproperty.scan;

import android.net.ConnectivityManager;
import com.meltevel.intellectualproperty.main.MainShellTest;
import com.meltevel.intellectualproperty.main.WorkBenchTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.eltenor.scan.activity.ScanActivity;
import com.huawei.hms.hmsscankit.RemoteView;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.DeviceQRCodeResult;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.em.patrol2.PatrolSignTypeEm;
import com.meltevel.intellectualproperty.em.scan.ScanType;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.utils.DesCipher;
import com.meltevel.intellectualproperty.utils.QrCodeUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Scanning a QR code: what each kind of code opens, and the device-authorisation mode. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTestCase {

    /** The camera of the open scanner sees a QR code of the text. */
    private static void show(String text) {
        // scanImage returns true when a code was decoded from the 300x300 bitmap. Running the
        // looper then lets the scanner act on the result.
        assertTrue(RemoteView.scanImage(QrCodeUtil.createQrBitmap(text, 300, 300)));
        AppHost.idle();
    }

    /** Opens the scanner, scans the text and returns the screen it asks for. */
    private static Intent scan(String text) {
        ARouter.getInstance().build("/Scan/Main").navigation();
        Activity scanner = AppHost.follow();
        show(text);
        // The scanner must finish on a recognised code; scan is only used for codes where it does.
        assertTrue(scanner.isFinishing());
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    private static void assertOpens(String path, Intent intent) {
        // The path is the assertion message, so a failure names the route.
        assertEquals(path, WorkBenchTest.route(path).getName(),
                intent.getComponent().getClassName());
    }

    private static String des(String json) {
        // Encrypts the JSON that goes into the content field of an owner pass code.
        return DesCipher.encryptDes(json, "YOUR_DES_KEY");
    }

    @Test
    public void workbenchScanOpensTheScannerAndAPatrolPointOpensSignIn() {
        // The camera is granted first, so the workbench scan icon opens the scanner with no
        // permission prompt.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = User.signIn();
        main.findViewById(R.id.ivScan).performClick();
        assertTrue(AppHost.follow() instanceof ScanActivity);
        // A JSON code with sn and type "Patrol" opens the sign screen with isSn true and signType
        // OnlinePatrol.
        show("{\"sn\":\"AC233F000001\",\"type\":\"Patrol\"}");
        Intent sign = shadowOf(AppHost.app()).getNextStartedActivity();
        assertOpens("/Patrol/Sign", sign);
        assertEquals("AC233F000001", sign.getStringExtra("sn"));
        assertTrue(sign.getBooleanExtra("isSn", false));
        assertEquals(PatrolSignTypeEm.OnlinePatrol.getValue(), sign.getIntExtra("signType", 0));

        // A verIdentity URL opens the same screen as a facility sign: sn comes from fid, isSn is
        // false and signType is OnlineFacility.
        Intent facility = scan("https://pm.example.com/pmanage/verIdentity?fid=F-0007");
        assertOpens("/Patrol/Sign", facility);
        assertEquals("F-0007", facility.getStringExtra("sn"));
        assertFalse(facility.getBooleanExtra("isSn", true));
        assertEquals(PatrolSignTypeEm.OnlineFacility.getValue(), facility.getIntExtra("signType", 0));

        // offline, a point synced at start is signed offline; an unknown one is refused
        shadowOf((ConnectivityManager) AppHost.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // After the active network is set to null, the same sn now yields OfflinePatrol.
        Intent offline = scan("{\"sn\":\"AC233F000001\",\"type\":\"Patrol\"}");
        assertEquals(PatrolSignTypeEm.OfflinePatrol.getValue(), offline.getIntExtra("signType", 0));
        ARouter.getInstance().build("/Scan/Main").navigation();
        AppHost.follow();
        // An sn with no matching point gives a toast; this scanner was opened by hand because it
        // stays open.
        show("{\"sn\":\"FFFFFF000009\",\"type\":\"Patrol\"}");
        assertEquals("未匹配到对应的巡更点", ShadowToast.getTextOfLatestToast());
        // the scanner stays open and still reads the next code
        show("{\"sn\":\"AC233F000001\",\"type\":\"Patrol\"}");
        assertOpens("/Patrol/Sign", shadowOf(AppHost.app()).getNextStartedActivity());
    }

    @Test
    public void webArticleAndTextCodesOpenTheirPages() {
        User.signIn();
        Intent web = scan("https://example.com/notice/3");
        assertOpens("/Web/Ex", web);
        assertEquals("https://example.com/notice/3", web.getStringExtra("url"));

        // the camera sees the code on a second frame before the scanner has closed: one page opens
        ARouter.getInstance().build("/Scan/Main").navigation();
        AppHost.follow();
        Bitmap code = QrCodeUtil.createQrBitmap("https://example.com/notice/4", 300, 300);
        // The same bitmap is decoded twice before the looper runs, and still only one page opens,
        // as the null on the second check shows.
        assertTrue(RemoteView.scanImage(code));
        assertTrue(RemoteView.scanImage(code));
        AppHost.idle();
        assertOpens("/Web/Ex", shadowOf(AppHost.app()).getNextStartedActivity());
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());

        // A JSON code with workId opens the article detail, passing workId as "id" along with
        // punitId.
        Intent article = scan("{\"workId\":\"2\",\"punitId\":\"1001\"}");
        assertOpens("/Article/Detail", article);
        assertEquals("2", article.getStringExtra("id"));
        assertEquals("1001", article.getStringExtra("punitId"));

        // Text that is neither a URL nor JSON of any case above opens the text page with the raw
        // text.
        Intent text = scan("访客 请到 东门 登记");
        assertOpens("/Web/Text", text);
        assertEquals("访客 请到 东门 登记", text.getStringExtra("text"));
    }

    @Test
    public void passCodesOpenTheHolderByType() {
        Activity main = User.signIn();
        // the staff member's own pass code, as the workbench shows it
        main.findViewById(R.id.ivPassCode).performClick();
        Dialog passCode = AppHost.dialog();
        // Takes the pass code bitmap the app itself drew, so the test does not rebuild the staff
        // code format.
        Bitmap code = ((BitmapDrawable) ((ImageView) passCode.findViewById(R.id.ivQRCode)).getDrawable()).getBitmap();
        ARouter.getInstance().build("/Scan/Main").navigation();
        AppHost.follow();
        assertTrue(RemoteView.scanImage(code));
        AppHost.idle();
        Intent staff = shadowOf(AppHost.app()).getNextStartedActivity();
        assertOpens("/PassCode/PropertyInfo", staff);
        // The staff code yields pmuid 2001, the signed-in staff member.
        assertEquals(2001, staff.getIntExtra("pmuid", 0));

        // Type 2 is an owner code; the decrypted field d "5" becomes the int extra ruid 5.
        Intent owner = scan("{\"type\":2,\"content\":\"" + des("{\"d\":\"5\"}") + "\"}");
        assertOpens("/PassCode/OwnerInfo", owner);
        assertEquals(5, owner.getIntExtra("ruid", 0));

        // Type 1 is a visitor code. id "3" becomes int 3, and punitId "1001" is added although the
        // code does not carry it.
        Intent visitor = scan("{\"type\":1,\"content\":\"v\",\"id\":\"3\"}");
        assertOpens("/Visitor/RecordDetail", visitor);
        assertEquals(3, visitor.getIntExtra("id", 0));
        assertEquals("1001", visitor.getStringExtra("punitId"));
        assertTrue(visitor.getBooleanExtra("scan", false));
    }

    @Test
    public void codesWithoutThePermissionAreRefused() {
        JSONObject marks = server.store.find("staffAuth", "pmuid", "2001").getJSONObject("marks");
        // Removing marks O and T from the staff record is what blocks the visitor and patrol codes
        // below.
        marks.remove("O");
        marks.remove("T");
        User.signIn();
        Intent refused = scan("{\"type\":1,\"content\":\"v\",\"id\":\"3\"}");
        // A refused code still opens /Web/Text, with the refusal as its text.
        assertOpens("/Web/Text", refused);
        assertEquals("请联系上级或查看云平台是否配置该功能", refused.getStringExtra("text"));

        ARouter.getInstance().build("/Scan/Main").navigation();
        Activity scanner = AppHost.follow();
        show("{\"sn\":\"AC233F000001\",\"type\":\"Patrol\"}");
        Dialog dialog = AppHost.dialog();
        assertTrue(MainShellTest.texts(dialog.getWindow().getDecorView()).contains("暂无巡航权限"));
        dialog.findViewById(com.meltevel.community.R.id.dialog_ok).performClick();
        AppHost.idle();
        // Pressing OK on the no-permission dialog closes the scanner and opens nothing.
        assertTrue(scanner.isFinishing());
        assertEquals(null, shadowOf(AppHost.app()).getNextStartedActivity());
    }

    @Test
    public void deviceAuthModeReturnsTheParsedCode() {
        User.signIn();
        // In DeviceAuth mode with device type Door, the scanner returns a result instead of
        // opening a screen.
        ARouter.getInstance().build("/Scan/Main").withInt("scanType", ScanType.DeviceAuth.getValue())
                .withInt("deviceType", DeviceTypeEm.Door.getValue()).navigation();
        Activity scanner = AppHost.follow();
        // An "IN" code is refused for a Door; the scanner stays open with a toast.
        show("{\"type\":\"IN\",\"sn\":\"EXT-01\",\"m\":\"X1\"}");
        assertFalse("an extension's code is no door's", scanner.isFinishing());
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());

        // An "EN" code is accepted: the result holds a DeviceQRCodeResult with its sn, and "type"
        // echoes the requested deviceType.
        show("{\"type\":\"EN\",\"sn\":\"DOOR-0042\"}");
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("DOOR-0042", ((DeviceQRCodeResult) result.getSerializableExtra("result")).getSn());
        assertEquals(DeviceTypeEm.Door.getValue(), result.getIntExtra("type", 0));
    }
}
