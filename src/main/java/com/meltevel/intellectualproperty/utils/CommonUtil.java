/*
 * Holds a request-signing helper and a global rapid-click guard built on one static timestamp.
 */
package com.meltevel.intellectualproperty.utils;

import android.content.Context;
import com.meltevel.community.common.util.HashUtils;

public class CommonUtil {
    private static long lastClickTime;

    public CommonUtil(Context context) {
    }

    public static String signParams(String params, String timestamp) {
        // Hashes the same concatenated string as SystemUtil.buildSignature, so both give equal
        // output for equal inputs.
        String Signature = HashUtils.hash("&data=" + params + "&key=" + "YOUR_APP_KEY" + "&timestamp=" + timestamp
                + "&version=" + "2016-12-01" + "&secret=" + "YOUR_APP_SECRET");

        return Signature;
    }


    /**
     * 是否是快速点击（避免快速点击，多次提交）
     * @return 若dt内连续点击，返回 true ， 反之为 false
     */
    public static boolean isRapidClick() {
        long dt = 500;//此值可调节
        long currentTime = System.currentTimeMillis();
        // The static time is shared by all callers and is updated even on rapid calls, so taps
        // every 400 ms all count as rapid after the first.
        boolean isRapidClick = (currentTime - lastClickTime) < dt;
        lastClickTime = currentTime;
        return isRapidClick;
    }
}
