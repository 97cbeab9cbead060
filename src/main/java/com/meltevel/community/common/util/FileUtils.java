/*
 * Deletes a file or a whole directory tree, depth first.
 */
package com.meltevel.community.common.util;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    /** 删除文件或目录（含子文件），不存在时返回 true */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists())
            return true;
        // listFiles is null for a plain file, which skips the loop. The children's results are
        // ignored, so a directory whose child stays behind returns false from its own delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children)
                deleteFile(child);
        }
        return file.delete();
    }
}
