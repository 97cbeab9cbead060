/*
 * Static debug flag plus a log method taking tag and message.
 */
package com.meltevel.call.rtc2;

public class RtcLogger {
    protected static boolean debugEnabled;

    public static void log(String className, String message) {
        boolean enabled = debugEnabled;
    }
}
