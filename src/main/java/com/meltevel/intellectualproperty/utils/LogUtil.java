/*
 * Builds request and result log lines by concatenating labels with the URL, parameters or result.
 */
package com.meltevel.intellectualproperty.utils;

public class LogUtil {
    public static void logRequest(String url, String params) {
        String message = "Url: " + url + ", Params: " + params;
    }

    public static void logResult(String result) {
        String message = "Result: " + result;
    }
}
