/*
 * Walks the app's start sequence through the shared AppHost helper. The splash finishes itself and
 * hands over to InitActivity, which shows the privacy dialog. startToInit is the common prefix for
 * these steps, and agree clicks the dialog's agree button. Agreeing stores a flag, closes the
 * dialog and starts the login screen. The tests also check that the dialog's two links start the
 * web page activity with the configured URLs, and that a push payload on the launch intent reaches
 * the init step as separate extras.
 */
package com.meltevel.intellectualproperty.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.meltevel.intellectualproperty.InitActivity;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.SplashActivity;
import com.meltevel.intellectualproperty.config.AppConfig;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.module.login.LoginActivity;
import com.meltevel.intellectualproperty.module.web.WebViewExActivity;
import com.meltevel.intellectualproperty.utils.AppHelper;

import org.junit.Test;

/** The app's start: splash, the first-run privacy agreement, and the way to the login screen. */
public class StartTest extends AppTestCase {

    /**
     * Launches the app and checks that the splash is already finishing, so it only hands over.
     * Returns the activity it started, which must be InitActivity. Callers then read that
     * activity's dialog through AppHost.dialog().
     */
    private Activity startToInit() {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(splash.isFinishing());
        Activity init = AppHost.follow();
        assertTrue(init instanceof InitActivity);
        return init;
    }

    /**
     * Clicks agree inside the given dialog. Callers pass AppHost.dialog(), so it acts on the most
     * recent dialog, which is the privacy dialog right after startToInit.
     */
    private static void agree(Dialog dialog) {
        dialog.findViewById(R.id.agree_button).performClick();
    }

    @Test
    public void firstStartShowsPrivacyDialogAndAgreeingOpensLogin() {
        startToInit();
        Dialog dialog = AppHost.dialog();
        assertTrue(dialog.isShowing());
        // A null from follow means no activity was started while the dialog is up, so the login
        // screen must wait for agreement.
        assertNull("nothing opens before agreeing", AppHost.follow());

        agree(dialog);
        assertFalse(dialog.isShowing());
        // The agreement is saved under "agreedPrivacyPolicy" in the tenement store with a default
        // of false. The second-start test relies on this flag to skip the dialog.
        assertTrue(AppHelper.getTenementStore().getBoolean("agreedPrivacyPolicy", false));
        Activity login = AppHost.follow();
        assertTrue(login instanceof LoginActivity);
        assertEquals(View.VISIBLE, login.findViewById(R.id.account).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.password).getVisibility());
    }

    @Test
    public void secondStartGoesStraightToLogin() {
        startToInit();
        agree(AppHost.dialog());
        assertTrue(AppHost.follow() instanceof LoginActivity);

        // Keeps the dialog from the first run. If the second start showed a fresh privacy dialog,
        // AppHost.dialog() would return a different instance, so the identity check at the next
        // assertion catches it.
        Dialog first = AppHost.dialog();
        startToInit();
        assertTrue("no second privacy dialog", AppHost.dialog() == first);
        assertTrue(AppHost.follow() instanceof LoginActivity);
    }

    @Test
    public void privacyLinksOpenTheAgreementPages() {
        startToInit();
        TextView content = AppHost.dialog().findViewById(R.id.content_text);
        Spanned text = (Spanned) content.getText();
        // The content text must carry exactly two clickable spans. The test expects the first to
        // open the user agreement and the second the privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(content);
        // getNextStartedActivity removes the intent it returns, so the later call after the second
        // click sees only the intent that second span started.
        Intent service = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(WebViewExActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(AppConfig.USER_AGREEMENT_URL, service.getStringExtra("url"));
        links[1].onClick(content);
        Intent privacy = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(AppConfig.PRIVACY_POLICY_URL, privacy.getStringExtra("url"));
    }

    @Test
    public void splashHandsThePushPayloadToInit() {
        // Builds the launcher intent the way the system would for this package, then adds a "body"
        // extra shaped like a push payload. Its outer JSON holds a body with the text and a custom
        // field, and that field is itself a JSON string.
        Intent launch = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
        launch.putExtra("body", "{\"body\":{\"text\":\"新工单\",\"custom\":\"{\\\"cmd\\\":\\\"jobDetail\\\"}\"}}");
        AppHost.show(launch);
        Intent init = shadowOf(AppHost.app()).getNextStartedActivity();
        assertNotNull(init);
        assertTrue(init.getBooleanExtra("hasMessage", false));
        // The custom field arrives as the plain inner JSON {"cmd":"jobDetail"} under
        // "customMessage", the text under "textMessage", and "hasMessage" is set to true.
        assertEquals("{\"cmd\":\"jobDetail\"}", init.getStringExtra("customMessage"));
        assertEquals("新工单", init.getStringExtra("textMessage"));
    }
}
