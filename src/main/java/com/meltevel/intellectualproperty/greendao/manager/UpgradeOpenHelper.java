/*
 * Migrates the app's SQLite schema step by step when greenDAO reports a version increase, adding
 * missing columns and creating missing tables instead of dropping data. onUpgrade runs a chain of
 * independent if blocks keyed on oldVersion. Each block uses containsTable and tableSqlContains to
 * inspect sqlite_master before issuing ALTER TABLE, or it uses CREATE TABLE IF NOT EXISTS. Because
 * the blocks are tested one after another, an old database passes through every later step in
 * ascending order, and the checks let a step run without error when its change is already present.
 */
package com.meltevel.intellectualproperty.greendao.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltevel.intellectualproperty.greendao.gen.DaoMaster;
import com.meltevel.intellectualproperty.greendao.gen.PatrolSignCommonUseTaskDBDao;
import com.meltevel.intellectualproperty.utils.DbTools;
import com.meltevel.intellectualproperty.utils.Logger;

import org.greenrobot.greendao.database.Database;

public class UpgradeOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Prefix placed in front of this helper's log messages.
     */
    private String logTag = "MyOpenHelper";

    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * 是否存在某个sql语句；
     *
     * @param db      db
     * @param table   table
     * @param subSql  subSql
     * @return boolean
     */
    public boolean tableSqlContains(Database db, String table, String subSql) {
        // Returns true only when sqlite_master holds an entry named table whose stored CREATE
        // statement text contains subSql; any exception, including one from a null db, leaves the
        // result false.
        boolean isOk = false;

        Cursor mCursor = null;

        try {
            if (db != null) {
                // When the handle reports itself closed, the helper's onOpen hook is called and
                // the query still runs afterwards.
                if (!db.isOpen()) {
                    onOpen(db);
                    Logger.log(logTag + "containsTable--------" + "打开数据库");
                }
            }

            String sql = "select * from sqlite_master where name = ? and sql like ?";
            String sql_name = table;
            // This is a LIKE substring test on the whole CREATE text, so subSql is found anywhere
            // in it, also inside a longer column name; SQLite's LIKE ignores ASCII case and treats
            // _ in subSql as a one-character wildcard.
            String sql_sub_sql = "%" + subSql + "%";

            String[] tableSqlArrays = new String[]{sql_name, sql_sub_sql};
            mCursor = db.rawQuery(sql, tableSqlArrays);
            if (mCursor != null) {
                // moveToFirst is true exactly when at least one row matched.
                isOk = mCursor.moveToFirst();
            }

        } catch (Exception ex) {
        } finally {
            // Closing in finally releases the cursor on both the success and the failure path.
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
        }

        return isOk;
    }

    /**
     * 判断数据库中是否存在该表；
     *
     * @param database  database
     * @param tableName tableName
     * @return boolean
     */
    public boolean containsTable(Database database, String tableName) {
        boolean result = false;
        // A null name returns false before any query; other names are trimmed before use.
        if (tableName == null) {
            return false;
        }

        Cursor cursor = null;
        try {
            if (database != null) {
                if (!database.isOpen()) {
                    onOpen(database);
                    Logger.log(logTag + "containsTable--------" + "打开数据库");
                }
            }
            // count(*) always yields one row, so the answer comes from its value, and a count
            // above zero means a table of that name exists; only entries of type table count, not
            // indexes or views.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ?";
            cursor = database.rawQuery(sql, new String[]{tableName.trim()});

            if (cursor.moveToNext()) {
                Logger.log(logTag + "containsTable--------" + "查表中......" + tableName);
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                    Logger.log(logTag + "containsTable--------" + "查表成功" + tableName);
                }
            }
        } catch (Exception e) {
            // Failures are logged and reported as false, so callers then treat the table as
            // absent.
            Logger.log(logTag + "containsTable--------" + "查表失败" + e.getCause() + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }


    /**
     * 数据库版本升级
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);


        // Each following block is a plain if, not else-if, so they accumulate: an upgrade from 30
        // runs the blocks for 30, 31, 32, 33 and 34 in that order, and one from 22 or below runs
        // them all; newVersion is not consulted.
        if (oldVersion <= 22) {

            Logger.log("数据库有更新 --------------------> ");

            //***USER_BEAN表判断***
            if (containsTable(db, "USER_BEAN")) {
                // For an existing table each newer column is checked on its own and appended only
                // when its name is missing from the CREATE text, so running this block again does
                // not hit a duplicate column error.
                Logger.log(logTag + "USER_BEAN--------" + "存在该表");

                //判断是否已经存在了ALIAS字段；
                boolean isExitsCol = tableSqlContains(db, "USER_BEAN", "ALIAS");
                if (!isExitsCol) {
                    // ALTER TABLE ADD COLUMN leaves NULL in this column for all existing rows.
                    db.execSQL("ALTER TABLE USER_BEAN ADD COLUMN ALIAS TEXT;");
                }

                //判断是否已经存在了ALIAS_TYPE字段；
                boolean isExitsCol2 = tableSqlContains(db, "USER_BEAN", "ALIAS_TYPE");
                if (!isExitsCol2) {
                    db.execSQL("ALTER TABLE USER_BEAN ADD COLUMN ALIAS_TYPE TEXT;");
                }

                //判断是否已经存在了PATROL_TIME字段；
                boolean isExitsCol3 = tableSqlContains(db, "USER_BEAN", "PATROL_TIME");
                if (!isExitsCol3) {
                    db.execSQL("ALTER TABLE USER_BEAN ADD COLUMN PATROL_TIME TEXT;");
                }
                //判断是否已经存在了GPS_UPLOAD_TIME字段；
                boolean isExitsCol4 = tableSqlContains(db, "USER_BEAN", "GPS_UPLOAD_TIME");
                if (!isExitsCol4) {
                    db.execSQL("ALTER TABLE USER_BEAN ADD COLUMN GPS_UPLOAD_TIME TEXT;");
                }
                //判断是否已经存在了IS_ACTIVE字段；
                boolean isExitsCol5 = tableSqlContains(db, "USER_BEAN", "IS_ACTIVE");
                if (!isExitsCol5) {
                    db.execSQL("ALTER TABLE USER_BEAN ADD COLUMN IS_ACTIVE TEXT;");
                }
                //判断是否已经存在了USER_NAME字段；
                boolean isExitsCol6 = tableSqlContains(db, "USER_BEAN", "USER_NAME");
                if (!isExitsCol6) {
                    db.execSQL("ALTER TABLE USER_BEAN ADD COLUMN USER_NAME TEXT;");

                }
                //判断是否已经存在了MOBILE字段；
                boolean isExitsCol7 = tableSqlContains(db, "USER_BEAN", "MOBILE");
                if (!isExitsCol7) {
                    db.execSQL("ALTER TABLE USER_BEAN ADD COLUMN MOBILE TEXT;");

                }


            } else {
                //USER_BEAN表不存在
                DbTools.onUserTableMissing();
                Logger.log(logTag + "USER_BEAN--------" + "不存在该表");
                // A fresh table already has every column the branch above would add, so both paths
                // leave USER_BEAN with the same columns at this step.
                db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"USER_BEAN\" (" +
                        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "\"PUNIT_ID\" TEXT," +
                        "\"PUNIT_NAME\" TEXT," +
                        "\"PMUID\" TEXT," +
                        "\"ISDM\" TEXT," +
                        "\"PM_ROLE\" TEXT," +
                        "\"REAL_NAME\" TEXT," +
                        "\"HXUSER\" TEXT," +
                        "\"HXPASS\" TEXT," +
                        "\"HX_ROOM_ID\" TEXT," +
                        "\"PUNIT_ADDR\" TEXT," +
                        "\"IS_REG\" TEXT," +
                        "\"YZX_LOGIN_TOKEN\" TEXT," +
                        "\"YZX_USER_ID\" TEXT," +
                        "\"YZX_GROUP_ID\" TEXT," +
                        "\"IS_ADMIN\" TEXT," +
                        "\"PM_ROLE_NAME\" TEXT," +
                        "\"ALIAS\" TEXT," +
                        "\"ALIAS_TYPE\" TEXT," +
                        "\"PATROL_TIME\" TEXT," +
                        "\"GPS_UPLOAD_TIME\" TEXT," +
                        "\"IS_ACTIVE\" TEXT," +
                        "\"USER_NAME\" TEXT," +
                        "\"MOBILE\" TEXT);");

            }


            //***GUARD_BEAN表判断***
            if (containsTable(db, "GUARD_BEAN")) {
                Logger.log(logTag + "GUARD_BEAN--------" + "不存在该表");

                //判断是否已经存在了YZX_USER_ID字段；
                boolean isExitsCol = tableSqlContains(db, "GUARD_BEAN", "YZX_USER_ID");
                // Only YZX_USER_ID is handled here; DTYPE and the later GUARD_BEAN columns come
                // from the version 24 and 28 steps.
                if (!isExitsCol) {
                    Logger.log(logTag + "GUARD_BEAN/YZX_USER_ID--------" + "不存在该列");
                    db.execSQL("ALTER TABLE GUARD_BEAN ADD COLUMN YZX_USER_ID TEXT;");
                }

            } else {
                //GUARD_BEAN表不存在
                Logger.log(logTag + "GUARD_BEAN--------" + "不存在该表");
                db.execSQL("CREATE TABLE " + "IF NOT EXISTS " +
                        "\"GUARD_BEAN\" (" +
                        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "\"DC_NAME\" TEXT," +
                        "\"SN\" TEXT," +
                        "\"YZX_USER_ID\" TEXT);");
            }


            //***PATROL_DEVICE表判断***
            if (containsTable(db, "PATROL_DEVICE")) {
                Logger.log(logTag + "PATROL_DEVICE--------" + "存在该表");

                //判断是否已经存在了COUNT字段；
                boolean isExitsCol = tableSqlContains(db, "PATROL_DEVICE", "COUNT");
                if (!isExitsCol) {
                    Logger.log(logTag + "PATROL_DEVICE/COUNT--------" + "不存在该列");
                    // The appended COUNT is nullable while a fresh table declares it NOT NULL,
                    // because SQLite's ALTER TABLE cannot add a NOT NULL column without a default;
                    // upgraded and new databases therefore differ in this constraint.
                    db.execSQL("ALTER TABLE PATROL_DEVICE ADD COLUMN COUNT INTEGER;");
                }

            } else {
                //PATROL_DEVICE表不存在
                Logger.log(logTag + "PATROL_DEVICE--------" + "不存在该表");
                db.execSQL("CREATE TABLE " + "IF NOT EXISTS " +
                        "\"PATROL_DEVICE\" (" +
                        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "\"MAC\" TEXT," +
                        "\"TIME\" TEXT," +
                        "\"IS_UP\" INTEGER NOT NULL ," +
                        "\"COUNT\" INTEGER NOT NULL " +
                        ");");
            }


            //***PATROL_STATICON表判断***
            if (!containsTable(db, "PATROL_STATICON")) {
                // PATROL_STATICON is only created when absent; an existing one is left unchanged.
                db.execSQL("CREATE TABLE " + "IF NOT EXISTS " +
                        "\"PATROL_STATICON\" (" +
                        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "\"STATION_ADDRESS\" TEXT," +
                        "\"PMUID\" TEXT," +
                        "\"STATION_NAME\" TEXT," +
                        "\"TIME\" TEXT," +
                        "\"REAL_NAME\" TEXT," +
                        "\"PUNIT_ID\" TEXT," +
                        "\"IS_UP\" INTEGER NOT NULL " +
                        ");");
            }

            //***PATROL_STATION_BEAN表判断***
            if (containsTable(db, "PATROL_STATION_BEAN")) {
                //判断是否已经存在了PUNIT_ID字段；
                if (!tableSqlContains(db, "PATROL_STATION_BEAN", "PUNIT_ID")) {
                    // PUNIT_ID is appended as a nullable INTEGER, whereas the CREATE in the else
                    // branch makes it NOT NULL, for the same ALTER TABLE limit as COUNT above.
                    db.execSQL("ALTER TABLE PATROL_STATION_BEAN ADD COLUMN PUNIT_ID INTEGER;");
                    Logger.log("contains ADD COLUMN PUNIT_ID 增加物业id字段 --------------------------------  ");
                }
                if (!tableSqlContains(db, "PATROL_STATION_BEAN", "REMARKS")) {
                    db.execSQL("ALTER TABLE PATROL_STATION_BEAN ADD COLUMN REMARKS TEXT;");
                    Logger.log("contains ADD COLUMN REMARKS 增加巡更功能备注字段 --------------------------------  ");
                }

            } else {
                //PATROL_STATION_BEAN表不存在
                db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"PATROL_STATION_BEAN\" (" +
                        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "\"ID\" TEXT," +
                        "\"DNAME\" TEXT," +
                        "\"BLE_MAC\" TEXT," +
                        "\"CREATE_DATE\" TEXT," +
                        "\"PUNIT_ID\" INTEGER NOT NULL," +
                        "\"REMARKS\" TEXT" +
                        ");");

            }


            //***GPS_BEAN表判断***
            if (!containsTable(db, "GPS_BEAN")) {
                // GPS_BEAN and PUNIT below are created when missing and never altered at this
                // step.
                db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"GPS_BEAN\" (" +
                        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "\"LATITUDE\" TEXT," +
                        "\"PUNIT_ID\" TEXT," +
                        "\"P_DATE\" TEXT," +
                        "\"LONGITUDE\" TEXT," +
                        "\"PMUID\" TEXT" +
                        ");");

            }

            //***不存在PUNIT表***
            if (!containsTable(db, "PUNIT")) {
                //不存在该表
                db.execSQL("CREATE TABLE " + "IF NOT EXISTS " +
                        "\"PUNIT\" (" +
                        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "\"PUNIT_ID\" TEXT," +
                        "\"UNIT_NAME\" TEXT," +
                        "\"ADDR\" TEXT);");

            }


        }

        if (oldVersion <= 24) {
            // For old versions 23 and 24 this runs without the table check made above, so it
            // relies on GUARD_BEAN already existing.
            if (!tableSqlContains(db, "GUARD_BEAN", "DTYPE")) {
                db.execSQL("ALTER TABLE GUARD_BEAN ADD COLUMN DTYPE TEXT;");
            }
        }

        if (oldVersion <= 25) {
            Logger.log("greenDAO数据新建VisitorsInfoDao表");

            //***新增VISITORS_INFO表***
            db.execSQL("CREATE TABLE " + "IF NOT EXISTS " +
                    "\"VISITORS_INFO\" (" +
                    "\"_id\" INTEGER PRIMARY KEY ," +
                    "\"BLE_MAC\" TEXT," +
                    "\"OPEN_TYPE\" INTEGER NOT NULL ," +
                    "\"IO_TYPE\" INTEGER NOT NULL ," +
                    "\"OPEN_TIME\" INTEGER NOT NULL ," +
                    "\"OPEN_STATUS\" INTEGER NOT NULL ," +
                    "\"MOBILE\" TEXT," +
                    "\"IS_SUCCEED\" INTEGER NOT NULL ," +
                    "\"SUCCEED_NUMBER\" INTEGER NOT NULL ," +
                    "\"IS_SUCCEEDING\" INTEGER NOT NULL ," +
                    "\"UPLOAD_TIME\" INTEGER NOT NULL " +
                    ");");
        }


        if (oldVersion <= 26) {

            // DEP_NAME joins the USER_BEAN columns and, like the others, is appended only when not
            // already found.
            if (!tableSqlContains(db, "USER_BEAN", "DEP_NAME")) {
                db.execSQL("ALTER TABLE USER_BEAN ADD COLUMN DEP_NAME TEXT;");
            }


        }


        if (oldVersion <= 27) {

            if (!tableSqlContains(db, "USER_BEAN", "IS_UPLOAD_SN")) {
                db.execSQL("ALTER TABLE USER_BEAN ADD COLUMN IS_UPLOAD_SN TEXT;");
            }

            if (!tableSqlContains(db, "USER_BEAN", "RY_TOKEN")) {
                db.execSQL("ALTER TABLE USER_BEAN ADD COLUMN RY_TOKEN TEXT;");
            }


        }

        if (oldVersion <= 28) {
            // Each GUARD_BEAN column below is appended only when its name is absent from the
            // CREATE text; HOBOT_TYPE is the only INTEGER among them.
            if (!tableSqlContains(db, "GUARD_BEAN", "DCN")) {
                db.execSQL("ALTER TABLE GUARD_BEAN ADD COLUMN DCN TEXT;");
            }
            if (!tableSqlContains(db, "GUARD_BEAN", "DNAME")) {
                db.execSQL("ALTER TABLE GUARD_BEAN ADD COLUMN DNAME TEXT;");
            }
            if (!tableSqlContains(db, "GUARD_BEAN", "BU_NAME")) {
                db.execSQL("ALTER TABLE GUARD_BEAN ADD COLUMN BU_NAME TEXT;");
            }
            if (!tableSqlContains(db, "GUARD_BEAN", "BU_NAME")) {
                db.execSQL("ALTER TABLE GUARD_BEAN ADD COLUMN BU_NAME TEXT;");
            }
            if (!tableSqlContains(db, "GUARD_BEAN", "HOBOT_TYPE")) {
                db.execSQL("ALTER TABLE GUARD_BEAN ADD COLUMN HOBOT_TYPE INTEGER;");
            }
            if (!tableSqlContains(db, "GUARD_BEAN", "DEVICE_ID")) {
                db.execSQL("ALTER TABLE GUARD_BEAN ADD COLUMN DEVICE_ID TEXT;");
            }
        }

        if (oldVersion <= 29) {
            //***新建巡更点表***
            db.execSQL("CREATE TABLE " + "IF NOT EXISTS " +
                    "\"PATROL_POINT\" (" +
                    "\"_id\" INTEGER PRIMARY KEY ," +
                    "\"NAME\" TEXT," +
                    "\"SN\" TEXT NOT NULL," +
                    "\"PUNIT_ID\" INTEGER NOT NULL ," +
                    "\"PMUID\" INTEGER NOT NULL ," +
                    "\"CREATE_TIME\" INTEGER NOT NULL " +
                    ");");
            //***新建巡更签到记录表***
            db.execSQL("CREATE TABLE " + "IF NOT EXISTS " +
                    "\"PATROL_SIGN_RECORD\" (" +
                    "\"_id\" INTEGER PRIMARY KEY ," +
                    "\"SN\" TEXT NOT NULL," +
                    "\"PMUID\" INTEGER NOT NULL ," +
                    "\"SIGN_TIME\" INTEGER NOT NULL " +
                    ");");

        }

        if (oldVersion <= 30) {
            // NAME is appended to PATROL_SIGN_RECORD, which the version 29 step creates without
            // it.
            if (!tableSqlContains(db, "PATROL_SIGN_RECORD", "NAME")) {
                db.execSQL("ALTER TABLE PATROL_SIGN_RECORD ADD COLUMN NAME TEXT;");
            }
        }

        if (oldVersion <= 31) {
            // PNAME is added under the same check as PUNIT_ID, so when PUNIT_ID is already present
            // PNAME is not added here either.
            if (!tableSqlContains(db, "PATROL_SIGN_RECORD", "PUNIT_ID")) {
                db.execSQL("ALTER TABLE PATROL_SIGN_RECORD ADD COLUMN PUNIT_ID INTEGER;");
                db.execSQL("ALTER TABLE PATROL_SIGN_RECORD ADD COLUMN PNAME TEXT;");
            }
        }

        if (oldVersion <= 32) {
            //***新建常用授权门禁表***
            db.execSQL("CREATE TABLE " + "IF NOT EXISTS " +
                    "\"COMMON_USE_AUTH_DOOR\" (" +
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"SN\" TEXT," +
                    "\"DNAME\" TEXT," +
                    "\"DC_NAME\" TEXT," +
                    "\"PMUID\" INTEGER NOT NULL ," +
                    "\"PUNIT_ID\" INTEGER NOT NULL " +
                    ");");
        }

        if (oldVersion <= 33) {
            // TYPE is appended as a nullable INTEGER, so rows from before this step hold NULL in
            // it.
            if (!tableSqlContains(db, "PATROL_POINT", "TYPE")) {
                db.execSQL("ALTER TABLE PATROL_POINT ADD COLUMN TYPE INTEGER;");
            }
        }

        if (oldVersion <= 34) {
            // Passing true makes the generated createTable emit CREATE TABLE IF NOT EXISTS, so the
            // table behind PatrolSignCommonUseTaskManager is created only when missing.
            PatrolSignCommonUseTaskDBDao.createTable(db, true);
        }

    }

}
