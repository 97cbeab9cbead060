/*
 * Receives either a failure message or the list of processed image files.
 */
package com.meltevel.community.imageprocess;

import java.io.File;
import java.util.List;

public interface ResultCallback {

    // 处理失败（异常）
    void onError(String errorMsg);

    // 处理完毕（成功）
    void onResult(List<File> files);
}
