/*
 * Writes a bitmap to a path in the given format at quality 100, creating any missing parent
 * directories first.
 */
package com.meltevel.community.common.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap 保存
 */
public class BitmapUtils {

    /** 按格式写入文件，目录不存在时创建 */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists())
            dir.mkdirs();
        // The stream closes on every path. An IOException is logged and returns false; otherwise
        // the result is what compress reports.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            EventTracker.logError(e.getMessage());
            return false;
        }
    }
}
