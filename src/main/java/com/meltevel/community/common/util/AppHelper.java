/*
 * Entry point that initialises the shared Utils with the application.
 */
package com.meltevel.community.common.util;

import android.app.Application;

/**
 * 公共库初始化入口
 */
public class AppHelper {

    public static void init(Application application) {
        Utils.init(application);
    }
}
