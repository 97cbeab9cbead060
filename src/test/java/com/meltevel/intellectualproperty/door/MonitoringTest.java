/*
 * Covers the monitoring screens. A camera row opens either the EZUI live player or the web player,
 * and the live screen's info button opens playback of today's recordings. The search screen
 * filters by keyword and refuses a camera it cannot play with a toast. Each step idles the host so
 * list replies and screen starts are in place before the checks.
 */
package com.meltevel.intellectualproperty.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltevel.ezui.EZUIPlayer;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.device.Ui;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.monitoring.activity.MonitoringLivePlayActivity;
import com.meltevel.intellectualproperty.module.monitoring.activity.MonitoringPlayBackActivity;
import com.meltevel.intellectualproperty.module.monitoring.activity.MonitoringWebPlayActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Video monitoring: the unit's cameras, live and recorded play, the web player, the search. */
public class MonitoringTest extends AppTestCase {

    @Test
    public void playACameraLiveAndItsRecordings() {
        User.signIn();
        Activity list = Ui.open("/Monitoring/List");
        RecyclerView cameras = list.findViewById(R.id.recyclerView);
        assertEquals(4, cameras.getAdapter().getItemCount());
        Ui.tap(cameras, 0, R.id.container);
        Activity live = AppHost.follow();
        assertTrue(live instanceof MonitoringLivePlayActivity);
        EZUIPlayer player = live.findViewById(R.id.player);
        // The live screen starts playing at once; its URL carries the device serial and channel
        // with a ".live" suffix.
        assertEquals("ezopen://open.ys7.com/D10010001/1.live", player.getUrl());
        assertEquals(EZUIPlayer.STATUS_PLAY, player.getStatus());

        Ui.click(live, R.id.info);
        Activity playBack = AppHost.follow();
        assertTrue(playBack instanceof MonitoringPlayBackActivity);
        // Playback defaults to the current day: begin is today's date plus "0000", and end starts
        // with the same date.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String url = ((EZUIPlayer) playBack.findViewById(R.id.player)).getUrl();
        assertTrue(url, url.startsWith("ezopen://open.ys7.com/D10010001/1.rec?begin=" + today + "0000&end=" + today));
    }

    @Test
    public void searchACameraAndPlayItsWebPage() {
        User.signIn();
        Activity search = Ui.open("/Monitoring/Search");
        // Typing alone does not refresh; idle lets the search reply fill the list. This keyword
        // matches all four cameras.
        Ui.type(search, R.id.etKeyword, "摄像机");
        AppHost.idle();
        RecyclerView cameras = search.findViewById(R.id.recyclerView);
        assertEquals(4, cameras.getAdapter().getItemCount());
        // Row 3 has no supported player, so only a toast appears and no screen opens.
        Ui.tap(cameras, 3, R.id.container);
        assertEquals("当前不支持播放该摄像机", ShadowToast.getTextOfLatestToast());

        // The same adapter is refilled, so cameras now counts one row.
        Ui.type(search, R.id.etKeyword, "地库");
        AppHost.idle();
        assertEquals(1, cameras.getAdapter().getItemCount());
        Ui.tap(cameras, 0, R.id.container);
        Activity web = AppHost.follow();
        assertTrue(web instanceof MonitoringWebPlayActivity);
        ViewGroup view = web.findViewById(R.id.webContainer);
        // Walks down the first child at each level until it reaches the WebView. Each step casts
        // to ViewGroup, so the WebView must lie on that first-child chain.
        while (!(view instanceof WebView)) {
            view = (ViewGroup) view.getChildAt(0);
        }
        WebView page = (WebView) view;
        assertEquals("http://127.0.0.1/nvr/10010001/2", shadowOf(page).getLastLoadedUrl());
    }
}
