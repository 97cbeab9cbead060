/*
 * Converts between the window's screenBrightness float, where 0 to 1 is a level and a negative
 * value means no override, and an integer 0 to 255 scale.
 */
package com.meltevel.community.common.util;

import android.view.Window;
import android.view.WindowManager;

/**
 * 窗口亮度（0-255，-1 表示跟随系统）
 */
public class WindowUtil {

    public static int getBrightness(Window window) {
        float brightness = window.getAttributes().screenBrightness;
        // Example: 0.5 gives round(127.5), which is 128.
        return brightness < 0 ? -1 : Math.round(brightness * 255);
    }

    public static void setBrightness(Window window, int brightness) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.min(brightness, 255) / 255f;
        window.setAttributes(params);
    }
}
