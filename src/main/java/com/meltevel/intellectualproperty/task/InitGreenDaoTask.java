/*
 * Opens the greenDAO database file property.db through UpgradeOpenHelper and stores a new
 * DaoSession in the AppSession singleton for the rest of the app.
 */
package com.meltevel.intellectualproperty.task;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.greendao.gen.DaoMaster;
import com.meltevel.intellectualproperty.greendao.manager.UpgradeOpenHelper;
import com.meltevel.launchstarter.Task;

/**
 * 数据库
 */
public class InitGreenDaoTask extends Task {
    /**
     * Renaming this opens a different, empty database file; existing data stays in the old one.
     */
    private static final String DB_NAME = "property.db";
    private final App app;

    public InitGreenDaoTask(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        UpgradeOpenHelper helper = new UpgradeOpenHelper(app, DB_NAME, null);
        AppSession.getInstance().setDaoSession(new DaoMaster(helper.getWritableDb()).newSession());
    }
}
