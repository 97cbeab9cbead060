/*
 * Covers the patrol data kept in the local greenDAO database. The download screen replaces the
 * local points with the server's and shows them 20 per page. A sign made with the network off is
 * kept locally, listed on the offline screen, and uploaded once the network is back, after which
 * the local rows are cleared. In the last test an offline record survives when InitGreenDaoTask
 * reopens a database made to look like an older schema.
 */
package com.meltevel.intellectualproperty.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDevice;
import com.meltevel.intellectualproperty.greendao.entity.PatrolSignRecordDB;
import com.meltevel.intellectualproperty.greendao.gen.GreenDaoSession;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.module.patrol2.activity.PatrolDownloadDeviceActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.offline.PatrolMgOfflineListActivity;
import com.meltevel.intellectualproperty.task.InitGreenDaoTask;
import com.minew.beacon.MinewBeacon;
import com.minew.beacon.MinewBeaconManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Points downloaded for offline use, a sign made offline and uploaded later, the local database kept. */
public class PatrolOfflineTest extends AppTestCase {

    @Test
    public void downloadRewritesTheLocalPointsAndPagesThem() {
        Activity home = Patrol.home();
        GreenDaoSession db = AppSession.getInstance().getDaoSession();
        // The main screen's sync is expected to have stored 4 points locally before anything is
        // added here.
        assertEquals("the main screen's sync", 4, db.getPatrolPointDBDao().count());
        // i runs from 10 to 30, adding 21 points named 楼道10 to 楼道30 with 12-character sns such as
        // AC233F000010. With the 4 existing points this makes 25 in all.
        for (int i = 10; i < 31; i++) {
            JSONObject point = new JSONObject();
            point.put("id", i);
            point.put("punitId", "1001");
            point.put("name", "楼道" + i);
            point.put("sn", "AC233F0000" + i);
            point.put("type", 1);
            server.store.table("patrolPoint").add(point);
        }

        Activity download = Patrol.right(home);
        assertTrue(download instanceof PatrolDownloadDeviceActivity);
        // The download is expected to rewrite both the local table and the session's device list
        // to all 25 points.
        assertEquals(25, db.getPatrolPointDBDao().count());
        assertEquals(25, AppSession.getInstance().getPatrolDevices().size());
        // rows is the adapter's data list itself. After scrolling, the same reference has grown
        // from 20 to 25, which is the second page being appended.
        List<?> rows = Patrol.data(download.findViewById(R.id.recyclerView));
        assertEquals(20, rows.size());
        assertEquals("东门岗亭", ((PatrolDevice) rows.get(0)).getName());
        Patrol.scrollToEnd(download.findViewById(R.id.recyclerView));
        assertEquals(25, rows.size());
        assertEquals("楼道30", ((PatrolDevice) rows.get(24)).getName());
    }

    @Test
    public void offlineSignIsKeptAndUploadedLater() {
        Activity home = Patrol.home();
        // With the network off, the sign screen shows 离线巡更 and finds the point for a beacon in
        // range from the local data.
        Patrol.network(false);
        Activity sign = Patrol.menu(home, "巡更签到");
        assertEquals("离线巡更", ((TextView) sign.findViewById(R.id.sign_type_text)).getText().toString());
        // This beacon's MAC corresponds to sn AC233F000002, which the facility test shows on the
        // info page of 地下车库入口.
        MinewBeaconManager.setBeaconsInRange(List.of(new MinewBeacon("AC:23:3F:00:00:02", 10001, 19641, 60)));
        AppHost.idle();
        assertEquals("地下车库入口", ((TextView) sign.findViewById(R.id.point_name_text)).getText().toString());
        sign.findViewById(R.id.sign_image).performClick();
        Dialog result = Patrol.dialog("签到成功");
        assertEquals(List.of("地下车库入口", "签到成功", "关闭"), Patrol.texts(result.getWindow().getDecorView()));
        // The offline sign is kept as one row in PatrolSignRecordDB, waiting to be uploaded.
        assertEquals(1, AppSession.getInstance().getDaoSession().getPatrolSignRecordDBDao().count());

        sign.findViewById(R.id.offline_tip).performClick();
        Activity offline = Patrol.open();
        assertTrue(offline instanceof PatrolMgOfflineListActivity);
        assertEquals("总计：签到1次", ((TextView) offline.findViewById(R.id.tipMessage)).getText().toString());
        assertTrue(Patrol.texts(offline.findViewById(R.id.recyclerView)).contains("地下车库入口"));

        Patrol.network(true);
        // Once the network is back, syncing uploads the kept sign as a patrolLog with isOffline 1
        // and pointId 2, empties the local table to 0, and closes the offline list.
        Patrol.click(offline.findViewById(R.id.bottom_submit_layout), "同步数据");
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());
        List<JSONObject> logs = server.store.where("patrolLog", r -> r.getIntValue("isOffline") == 1);
        assertEquals(1, logs.size());
        assertEquals(2, logs.get(0).getIntValue("pointId"));
        assertEquals(0, AppSession.getInstance().getDaoSession().getPatrolSignRecordDBDao().count());
    }

    @Test
    public void offlineSignsAreKeptWhenTheUpdatedAppUpgradesItsDatabase() {
        Patrol.home();
        // The id is null so that greenDAO assigns one on insert. The other values describe a sign
        // at 地下车库入口 for the offline list to count.
        PatrolSignRecordDB kept = new PatrolSignRecordDB(null, "AC233F000002", 2001, 1714530000L, "地下车库入口", 1001, "翠湖花园");
        AppSession.getInstance().getDaoSession().getPatrolSignRecordDBDao().insert(kept);
        // the database as the previous version of the app left it: schema 34, without the remembered tasks
        File file = AppHost.app().getDatabasePath("property.db");
        SQLiteDatabase old = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("DROP TABLE PATROL_SIGN_COMMON_USE_TASK_DB");
        old.setVersion(34);
        // The handle is closed before InitGreenDaoTask runs, so the task works on the altered file
        // through its own connection.
        old.close();

        new InitGreenDaoTask((App) AppHost.app()).run();
        ARouter.getInstance().build("/Patrol/OfflineList").navigation();
        Activity offline = Patrol.open();
        assertEquals("总计：签到1次", ((TextView) offline.findViewById(R.id.tipMessage)).getText().toString());
        // Counting on a missing table would throw, so a count of 0 shows that the dropped table
        // was created again, and created empty.
        assertEquals(0, AppSession.getInstance().getDaoSession().getPatrolSignCommonUseTaskDBDao().count());
    }
}
