/*
 * Static helpers over the application held by Utils: package name, version name, foreground state,
 * APK install, and pass-through registration of activity callbacks. Every call goes through Utils,
 * so Utils has to be initialised first.
 */
package com.meltevel.community.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 应用信息：版本、包名、前台状态、安装APK
 */
public class AppInfoUtils {

    public static String getPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static String getVersionName() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string instead of an exception.
            return "";
        }
    }

    public static boolean isAppForeground() {
        return Utils.isForeground();
    }

    /**
     * 安装APK（7.0及以上通过 FileProvider "包名.fileprovider" 授权）
     */
    public static void installApk(File file) {
        Context context = Utils.getApp();
        Uri uri;
        // From Android N a file Uri cannot be handed to another app, so the APK is shared as a
        // content Uri. That Uri comes from the FileProvider authority, which must be declared in
        // the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file);
        else
            uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the application context starts the activity, and the read
        // grant lets the installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void addActivityCallback(Utils.ActivityCallback callback) {
        Utils.addActivityCallback(callback);
    }

    public static void removeActivityCallback(Utils.ActivityCallback callback) {
        Utils.removeActivityCallback(callback);
    }
}
