/*
 * Tests how the app handles Umeng push. Sign-in registers an alias. Each message carries a JSON
 * "custom" payload whose "cmd" picks an action, and a tapped notification opens the route that
 * command names. message builds the UMessage JSON with a fixed id and title. tap clicks a
 * notification with after_open "go_custom" and returns the next started intent, or null. classOf
 * turns an intent's component into a class for comparison with ARouter routes. The last test
 * checks that a push which starts the app opens its screen only after the main activity is
 * reached.
 */
package com.meltevel.intellectualproperty.scan;

import com.meltevel.intellectualproperty.module.main.activity.MainActivity;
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

import androidx.recyclerview.widget.RecyclerView;

import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.device.Ui;
import com.meltevel.intellectualproperty.em.main.MenuEm;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.main.MainShellTest;
import com.meltevel.intellectualproperty.main.WorkBenchTest;
import com.meltevel.intellectualproperty.module.login.LoginActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Push: registration at login, pass-through messages, notifications, and tapping a notification. */
public class PushTest extends AppTestCase {

    /** A message of the push service: display type, text and custom payload. */
    private static UMessage message(String displayType, String text, String custom, String afterOpen) throws JSONException {
        // builder_id 1, msg_id "m1" and the title "物业管理" are the same for every message; only the
        // display type, text, custom payload and after_open vary.
        JSONObject body = new JSONObject().put("title", "物业管理").put("text", text).put("custom", custom)
                .put("after_open", afterOpen).put("builder_id", 1);
        return new UMessage(new JSONObject().put("msg_id", "m1").put("display_type", displayType).put("body", body));
    }

    private static Intent tap(String custom) throws JSONException {
        // With after_open "go_custom", the custom payload decides what opens.
        PushAgent.clickNotification(message("notification", "", custom, "go_custom"));
        AppHost.idle();
        // Returns null when nothing was started; the unknown-command case relies on that.
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    @Test
    public void menuChangeMessageReloadsTheMenu() throws JSONException {
        Activity main = User.signIn();
        // Sign-in sets the alias "pm" + pmuid, here "pm2001", under the alias type "pmuid".
        assertEquals("pm2001", PushAgent.getInstance(AppHost.app()).getAlias("pmuid"));
        // Removes mark "X" from the staff member's server-side marks before the reload, so the
        // reloaded menu differs: Monitoring goes and DoorAuth stays.
        server.store.find("staffAuth", "pmuid", "2001").getJSONObject("marks").remove("X");
        // The "custom" display type delivers the menuChange command without a notification; the
        // app reloads the menu and shows a toast.
        PushAgent.deliverMessage(message("custom", "", "{\"cmd\":\"menuChange\"}", ""));
        AppHost.idle();
        assertEquals("管理员已更新您的菜单栏", ShadowToast.getTextOfLatestToast());
        String menu = MainShellTest.rows(main.findViewById(R.id.rvMain));
        assertFalse(menu, menu.contains(MenuEm.Monitoring.getName()));
        assertTrue(menu.contains(MenuEm.DoorAuth.getName()));
    }

    @Test
    public void signOutNotificationShowsAndSendsToLogin() throws JSONException {
        Activity main = User.signIn();
        NotificationManager notifications = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // At least five notification channels exist after sign-in.
        assertTrue("the push channels", notifications.getNotificationChannels().size() >= 5);
        // A notification-type message both shows the notification and runs accountSignOut.
        PushAgent.deliverMessage(message("notification", "账号已在后台停用", "{\"cmd\":\"accountSignOut\"}", "go_custom"));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("账号已在后台停用", shadowOf(shown).getContentText().toString());

        Activity login = AppHost.follow();
        assertTrue(login instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertNull(AppSession.getInstance().getCurrentUser());
        // The text the message carried is shown again in a dialog over the login screen.
        assertTrue(MainShellTest.texts(AppHost.dialog().getWindow().getDecorView()).contains("账号已在后台停用"));
    }

    @Test
    public void tappingANotificationOpensTheScreenItNames() throws JSONException {
        User.signIn();
        // jobDetail passes jobId as the extra "Id", capitalised, while the other commands use
        // "id".
        Intent job = tap("{\"cmd\":\"jobDetail\",\"data\":{\"jobId\":\"3\",\"punitId\":\"1001\"}}");
        assertEquals(WorkBenchTest.route("/Job/Detail"), classOf(job));
        assertEquals("3", job.getStringExtra("Id"));
        assertEquals("1001", job.getStringExtra("punitId"));

        Intent article = tap("{\"cmd\":\"itemsReleaseDetail\",\"data\":{\"id\":\"2\",\"punitId\":\"1001\"}}");
        assertEquals(WorkBenchTest.route("/Article/Detail"), classOf(article));
        assertEquals("2", article.getStringExtra("id"));

        // Numbers in the payload arrive as int extras, while quoted ids such as "2" arrive as
        // strings.
        Intent task = tap("{\"cmd\":\"patrolJob\",\"data\":{\"id\":4,\"type\":1,\"punitId\":\"1001\"}}");
        assertEquals(WorkBenchTest.route("/Patrol/TaskDetail"), classOf(task));
        assertEquals(4, task.getIntExtra("id", 0));
        assertEquals(1, task.getIntExtra("type", 0));

        Intent visitor = tap("{\"cmd\":\"visitorCheck\",\"data\":{\"id\":1,\"punitId\":\"1001\"}}");
        assertEquals(WorkBenchTest.route("/Visitor/ReservationItemDetail"), classOf(visitor));
        assertEquals(1, visitor.getIntExtra("id", 0));

        // hasNewPeopleRegApplication needs no id; only the list is opened.
        Intent members = tap("{\"cmd\":\"hasNewPeopleRegApplication\",\"data\":{\"punitId\":\"1001\"}}");
        assertEquals(WorkBenchTest.route("/MemberReg/List"), classOf(members));

        // WebPage passes webUrl on as the "url" extra.
        Intent web = tap("{\"cmd\":\"WebPage\",\"data\":{\"webUrl\":\"https://example.com/a\"}}");
        assertEquals("https://example.com/a", web.getStringExtra("url"));
        assertEquals("an unknown command opens nothing", null, tap("{\"cmd\":\"noSuchCmd\"}"));
    }

    @Test
    public void aVisitorNotificationWithoutIdOpensTheMessagesWhoseTapOpensAndMarksRead() throws JSONException {
        User.signIn();
        // visitorCheck without an id opens the message list instead of the reservation detail.
        Activity messages = AppHost.show(tap("{\"cmd\":\"visitorCheck\",\"data\":{\"punitId\":\"1001\"}}"));
        RecyclerView rows = messages.findViewById(R.id.recyclerView);
        // The store holds three messages; the first row shows a new-job message.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("您有新的工单待处理|", Ui.texts(rows.getChildAt(0)));

        // Tapping the first row opens the job it refers to (Id "1") and marks message 1 read once
        // pending work has run.
        Ui.tap(rows, 0, R.id.container);
        Intent job = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(WorkBenchTest.route("/Job/Detail"), classOf(job));
        assertEquals("1", job.getStringExtra("Id"));
        AppHost.idle();
        assertEquals(1, server.store.find("message", "id", 1).getIntValue("read"));
        assertEquals("the badge counts the one still unread", 1, AppSession.getInstance().getCount());
    }

    @Test
    public void aPushThatStartsTheAppOpensItsScreenAfterTheSessionIsRestored() {
        User.signIn();
        Intent launch = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
        // The launch intent carries the push body as a JSON string whose custom field is itself a
        // JSON string, which is why it is escaped twice.
        launch.putExtra("body", "{\"body\":{\"text\":\"新工单\",\"custom\":\"{\\\"cmd\\\":\\\"jobDetail\\\",\\\"data\\\":{\\\"jobId\\\":\\\"5\\\"}}\"}}");
        AppHost.show(launch);
        // The first follow passes the launch screen; the second must land on MainActivity before
        // the job screen is started.
        AppHost.follow();
        assertTrue(AppHost.follow() instanceof MainActivity);
        Intent job = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(WorkBenchTest.route("/Job/Detail"), classOf(job));
        assertEquals("5", job.getStringExtra("Id"));
    }

    /**
     * Wraps ClassNotFoundException in AssertionError, so an unresolvable component fails the test
     * directly.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
