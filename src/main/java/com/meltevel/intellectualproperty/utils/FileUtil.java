/*
 * Tells whether a path names an existing file or directory, treating null, blank and failing
 * lookups as absent.
 */
package com.meltevel.intellectualproperty.utils;

import java.io.File;

public class FileUtil {
    /**
     * 获得指定文件是否存在
     *
     * @param path 文件路径
     * @return 当文件存在的时候，返回true，当文件不存在的时候返回false
     */
    public static boolean fileExists(String path) {
        boolean isExist = false;
        // Trimming only decides whether the path is blank; the untrimmed path is what gets
        // checked.
        if (path == null || path.trim().length() <= 0) {
            return false;
        }

        File file = null;
        try {
            file = new File(path);
            isExist = file.exists();
            if (isExist == false) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
