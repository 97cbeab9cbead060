/*
 * Signs in and checks what the main screen does at start: the data it syncs, the unread badge and
 * the update dialog. The helpers texts and rows turn views and list rows into strings that other
 * test classes search. The update test downloads a package on another thread and waits for the
 * file before it checks the progress reports and the installer intent. Each test changes the
 * server's records before signing in, or right after, to pick a case.
 */
package com.meltevel.intellectualproperty.main;

import android.os.Environment;
import java.util.Arrays;
import com.meltevel.community.common.util.AppInfoUtils;
import androidx.recyclerview.widget.RecyclerView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.event.MessageEvent;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import q.rorbin.badgeview.QBadgeView;

/** The main screen's start: what it syncs, the unread badge, and the update dialog. */
public class MainShellTest extends AppTestCase {

    /** The number the badge on the backlog tab shows. */
    private static int badge(Activity main) throws ReflectiveOperationException {
        // The badge is added as a sibling of the backlog tab, so it is looked for in the tab's
        // parent.
        ViewGroup container = (ViewGroup) main.findViewById(R.id.tabBacklog).getParent();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof QBadgeView) {
                // The badge's number is not public, so it is read from a private field by
                // reflection.
                Field number = QBadgeView.class.getDeclaredField("mBadgeNumber");
                number.setAccessible(true);
                return number.getInt(container.getChildAt(i));
            }
        }
        throw new AssertionError("no badge");
    }

    /**
     * Walks depth first and adds each TextView's text with a bar after it, hidden views included;
     * a row with texts A and B gives A|B|.
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The texts of all rows of a list, each row scrolled into view. */
    public static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view first and ends with a newline, so a row's texts stay
            // on one line.
            out.append(texts(WorkBenchTest.row(list, i))).append('\n');
        }
        return out.toString();
    }

    @Test
    public void startSyncsTheUnitAndShowsTheUnreadBadge() throws Exception {
        Activity main = User.signIn();
        // Signing in must already have made each of these calls.
        assertTrue(server.calls().containsAll(Arrays.asList("getPunitConfig", "getPatrolPointSns",
                "getDoorChannel", "getNoticeList", "getUnreadCount", "getAccountConfig", "uploadAppVersion")));
        // The app reports its version 1.0.0 under this device's serial.
        assertEquals("1.0.0", server.store.find("loginDevice", "sn", "9774d56d682e549c").getString("version"));
        assertTrue(AppSession.getInstance().getPunitConfig().isRuleEnable());
        assertFalse(AppSession.getInstance().getDaoSession().getGuardBeanDao().loadAll().isEmpty());
        assertFalse(AppSession.getInstance().getDaoSession().getPatrolPointDBDao().loadAll().isEmpty());
        assertTrue(texts(main.findViewById(R.id.marqueeNotice)).contains("关于小区停水的通知"));
        // Two unread messages are shown on the backlog tab's badge.
        assertEquals(2, badge(main));

        // reading a message (the message list posts SetRead) marks it read on the server and redraws the badge
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Opt.SetRead, 1));
        AppHost.idle();
        // Posting the read event for message 1 marks it read on the server, and the badge drops to
        // 1.
        assertEquals(1, server.store.find("message", "id", 1).getIntValue("read"));
        assertEquals(1, badge(main));
    }

    @Test
    public void newerVersionOffersTheUpdateAndInstallsTheDownload() throws Exception {
        User.signIn();
        Dialog dialog = AppHost.dialog();
        // An optional update shows version 2.0.0, hides the forced-update tip and keeps the close
        // button.
        assertEquals("v2.0.0", ((TextView) dialog.findViewById(R.id.versionName)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.forceUpdateTip).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close).getVisibility());

        // a package of many reads, so that the download is reported on its way as well as at its end
        StringBuilder content = new StringBuilder("PK-property-2.0.0");
        // Pads the package to 100000 characters, so it is read in many pieces and progress is
        // reported before the end.
        while (content.length() < 100000) {
            content.append('-');
        }
        server.store.find("download", "name", "property-2.0.0.apk").put("content", content.toString());
        String url = server.url() + "download/property-2.0.0.apk";
        final List<String> reports = new ArrayList<>();
        // Records each progress report as its percentage, with finished added at the end, and
        // records any error as text.
        ProgressManager.getInstance().addResponseListener(url, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                reports.add(progressInfo.getPercent() + (progressInfo.isFinish() ? " finished" : ""));
            }

            @Override
            public void onError(long id, Exception e) {
                reports.add(e.toString());
            }
        });

        ((ViewGroup) dialog.findViewById(R.id.update)).getChildAt(0).performClick();
        // the download ends before the main thread hears of it, as on a busy phone
        File apk = new File(AppHost.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update-2.0.0.apk");
        // Waits at most 100 × 50 ms, 5 seconds, until the file has its full length.
        for (int i = 0; i < 100 && apk.length() < content.length(); i++) {
            Thread.sleep(50);
        }
        // Gives the end of the download time to reach the main thread before idle runs what it
        // posted.
        Thread.sleep(200);
        AppHost.idle();
        // each report gives the figures of its moment, a percentage in between first, and the end once:
        // the installer starts once
        assertTrue(url + " " + reports, reports.get(0).matches("[0-9]{1,2}"));
        assertEquals("100 finished", reports.get(reports.size() - 1));
        // 100 finished appears once, at the last index only.
        assertEquals(reports.size() - 1, reports.indexOf("100 finished"));
        Intent install = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Exactly one install intent was started.
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        // The file on disk holds exactly what the server sent.
        assertEquals(content.toString(), new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void forcedUpdateCannotBeClosed() {
        // An upgrade method of 1 makes the update forced.
        server.store.find("appVersion", "ver", "2.0.0").put("upgradeMethod", 1);
        User.signIn();
        Dialog dialog = AppHost.dialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.forceUpdateTip).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.close).getVisibility());
        dialog.onBackPressed();
        // Back does not close a forced update dialog.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void currentVersionGetsNoDialog() {
        // the app is 1.0.0, the newest version once 2.0.0 is withdrawn
        assertEquals("1.0.0", AppInfoUtils.getVersionName());
        // With 2.0.0 removed, the app's own 1.0.0 is the newest version.
        server.store.table("appVersion").remove(server.store.find("appVersion", "ver", "2.0.0"));
        User.signIn();
        assertTrue(server.calls().contains("getAppVersion"));
        Dialog dialog = AppHost.dialog();
        // A dialog may show for another reason, but none of them is the update dialog.
        assertTrue(dialog == null || dialog.findViewById(R.id.versionName) == null);
    }
}
