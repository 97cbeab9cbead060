/*
 * Returns the picture selector library's default album style and default preview style; create
 * gives the same result as createPictureStyle.
 */
package com.meltevel.community.common.weiget.pictureselector;

import android.content.Context;

import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

/**
 * PictureSelector 的界面样式
 */
public class PictureStyleFactory {

    /** 相册选择界面样式 */
    public static PictureSelectorUIStyle createUiStyle(Context context) {
        return PictureSelectorUIStyle.ofDefaultStyle();
    }

    /** 预览界面样式 */
    public static PictureParameterStyle createPictureStyle(Context context) {
        return PictureParameterStyle.ofDefaultStyle();
    }

    public static PictureParameterStyle create(Context context) {
        return createPictureStyle(context);
    }
}
