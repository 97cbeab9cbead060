/*
 * Converts dp to px with the system display density, rounding to the nearest pixel.
 */
package com.meltevel.community.common.util;

import android.content.res.Resources;

/**
 * dp 与 px 转换
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        // Example: 10 dp at density 2.75 is 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
