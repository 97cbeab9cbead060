/*
 * Deletes the picture library's cache directory files for the given context, through
 * PictureFileUtils.
 */
package com.meltevel.community.common.util;

import android.content.Context;

import com.luck.picture.lib.tools.PictureFileUtils;

/**
 * 清理图片选择、拍照、压缩产生的缓存文件
 */
public class CacheUtils {

    public static void clear(Context context) {
        PictureFileUtils.deleteAllCacheDirFile(context);
    }
}
