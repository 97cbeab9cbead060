/*
 * Application entry that enables multidex, records itself as the static instance and runs a fixed
 * list of initialization tasks through LaunchStarter inside a LaunchTracer span. User data goes
 * through AppSession, whose DAO session must be set before getCurrentUser or clearUserData is
 * called.
 */
package com.meltevel.intellectualproperty;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.task.InitARouterTask;
import com.meltevel.intellectualproperty.task.InitBaiduMapTask;
import com.meltevel.intellectualproperty.task.InitBuglyTask;
import com.meltevel.intellectualproperty.task.InitCommunityTask;
import com.meltevel.intellectualproperty.task.InitGreenDaoTask;
import com.meltevel.intellectualproperty.task.InitImageLoaderTask;
import com.meltevel.intellectualproperty.task.InitLoadSirTask;
import com.meltevel.intellectualproperty.task.InitMobTask;
import com.meltevel.intellectualproperty.task.InitPropertyTask;
import com.meltevel.intellectualproperty.task.InitPushTask;
import com.meltevel.intellectualproperty.task.InitRxHttpTask;
import com.meltevel.intellectualproperty.task.InitSdkTask;
import com.meltevel.intellectualproperty.task.InitShareTask;
import com.meltevel.intellectualproperty.task.InitSwipeBackTask;
import com.meltevel.intellectualproperty.task.InitTitleBarTask;
import com.meltevel.launchstarter.LaunchStarter;
import com.meltevel.launchstarter.LaunchTracer;

/**
 * 应用主入口
 */
public class App extends Application {
    /**
     * Set to the system-created Application in onCreate.
     */
    private static App instance;

    public static App getInstance() {
        if (instance == null) {
            synchronized (App.class) {
                if (instance == null) {
                    instance = new App();
                }
            }
        }
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so that secondary dex files are loaded before
        // onCreate or any task touches classes stored in them.
        MultiDex.install(base);
    }

    public UserBean getCurrentUser() {
        return AppSession.getInstance().getCurrentUser();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set first so that anything reaching getInstance during task setup sees this
        // Application.
        instance = this;
        LaunchTracer.start(App.class);
        // LaunchStarter.init is called before getInstance and addTask. The fifteen tasks are
        // registered, then start launches them, and await is called before LaunchTracer.end, so
        // the traced span covers that wait.
        LaunchStarter.init(this);
        LaunchStarter starter = LaunchStarter.getInstance();
        starter.addTask(new InitCommunityTask(this));
        starter.addTask(new InitPropertyTask(this));
        starter.addTask(new InitARouterTask(this));
        starter.addTask(new InitBuglyTask(this));
        starter.addTask(new InitBaiduMapTask(this));
        starter.addTask(new InitGreenDaoTask(this));
        starter.addTask(new InitImageLoaderTask(this));
        starter.addTask(new InitMobTask(this));
        starter.addTask(new InitShareTask(this));
        starter.addTask(new InitPushTask(this));
        starter.addTask(new InitSdkTask(this));
        starter.addTask(new InitSwipeBackTask(this));
        starter.addTask(new InitTitleBarTask(this));
        starter.addTask(new InitLoadSirTask(this));
        starter.addTask(new InitRxHttpTask(this));
        starter.start();
        starter.await();
        LaunchTracer.end(App.class);
    }

    public static void clearUserData() {
        // Deletes only the rows of the UserCustomDao table; UserBean rows and the other tables are
        // cleared by LoginNavigator.logout.
        AppSession.getInstance().getDaoSession().getUserCustomDao().deleteAll();
    }
}
