/*
 * Opens the two web routes after sign-in and reads the WebView through Robolectric's shadow. The
 * URL page must load exactly the given address and show the given title. The text page hands its
 * HTML to loadData encoded, and decoding it must give back the input unchanged.
 */
package com.meltevel.intellectualproperty.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;

import org.junit.Test;

/** The web pages: a URL with its title, and an HTML text shown as written. */
public class WebTest extends AppTestCase {

    @Test
    public void urlPageLoadsTheUrlUnderItsTitle() {
        User.signIn();
        ARouter.getInstance().build("/Web/Ex").withString("url", "https://example.com/notice?id=3")
                .withString("title", "停水通知").navigation();
        Activity page = AppHost.follow();
        assertEquals("https://example.com/notice?id=3", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // The title must appear as a whole text followed by the separator, not merely inside a
        // longer text.
        assertTrue(MainShellTest.texts(page.getWindow().getDecorView()).contains("停水通知|"));
    }

    @Test
    public void textPageShowsSpacesAsSpaces() {
        User.signIn();
        String text = "<p>扫码内容: a+b = c 100%</p>";
        ARouter.getInstance().build("/Web/Text").withString("text", text).navigation();
        Activity page = AppHost.follow();
        // The sample holds spaces, "+" and "%". An encoding that wrote spaces as "+" or left "%"
        // unescaped would not decode back to the same string.
        String data = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadData().data;
        assertEquals(text, Uri.decode(data));
    }
}
