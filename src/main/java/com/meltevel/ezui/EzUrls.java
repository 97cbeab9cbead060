/*
 * Builds ezopen scheme playback addresses for a device channel. buildLiveUrl covers live view and
 * buildRecordUrl covers recordings; both join the scheme, an optional user prefix, a fixed host,
 * the serial, the channel and a type suffix. formatDate turns the recording bounds into query
 * values.
 */
package com.meltevel.ezui;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Description: 构建url </p>
 *
 */
public class EzUrls {
    /**
     * Formats with a new SimpleDateFormat on each call; if formatting throws, the stack trace is
     * printed and an empty string is returned, so the URL gets an empty parameter value.
     */
    private static String formatDate(Date date, String cFormat) {
        String strDate = "";
        try {
            SimpleDateFormat sdFormat = new SimpleDateFormat(cFormat);
            strDate = sdFormat.format(date);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return strDate;
    }

    /**
     * 构建视频预览地址
     *
     * @param userName    萤石云账号
     * @param deviceSerial 设备序列号
     * @param channelNo   通道号
     * @param isHD        是否为高清流畅
     */
    public static String buildLiveUrl(String userName, String deviceSerial, int channelNo, boolean isHD) {
        String addressType = "live";
        // A null or empty serial returns an empty string rather than a partial URL, so callers
        // must check for it.
        if (TextUtils.isEmpty(deviceSerial)) {
            return "";
        } else {
            StringBuffer url = new StringBuffer();
            url.append("ezopen://");
            if (!TextUtils.isEmpty(userName)) {
                url.append(userName).append("@");
            }
            url.append("open.ys7.com");
            url.append("/");
            url.append(deviceSerial);
            url.append("/");
            url.append(channelNo);
            url.append(".");
            if (isHD) {
                url.append("hd.");
            }
            url.append(addressType);
            return url.toString();
        }
    }

    /**
     * 构建录像回放地址
     * @param userName   用户名
     * @param deviceSerial  设备序列号
     * @param channelNo 通道号
     * @param beginTime 开始时间
     * @param endTime   结束时间
     */
    public static String buildRecordUrl(String userName, String deviceSerial, int channelNo, Date beginTime, Date endTime) {
        String addressType = "rec";
        if (TextUtils.isEmpty(deviceSerial)) {
            return "";
        } else {
            StringBuffer url = new StringBuffer();
            url.append("ezopen://");
            if (!TextUtils.isEmpty(userName)) {
                url.append(userName).append("@");

            }
            url.append("open.ys7.com");
            url.append("/");
            url.append(deviceSerial);
            url.append("/");
            url.append(channelNo);
            url.append(".");
            url.append(addressType);

            // end is only appended inside the begin check, so an end time without a begin time is
            // dropped; both use twelve-digit year-to-minute stamps.
            if (beginTime != null) {
                url.append("?begin=");
                url.append(formatDate(beginTime, "yyyyMMddHHmm"));
                if (endTime != null) {
                    url.append("&end=");
                    url.append(formatDate(endTime, "yyyyMMddHHmm"));
                }

            }
            return url.toString();
        }
    }


}
