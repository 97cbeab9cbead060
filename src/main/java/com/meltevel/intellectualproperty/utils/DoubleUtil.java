/*
 * Turns a boxed double into text, giving "0.0" for null or zero.
 */
package com.meltevel.intellectualproperty.utils;

public class DoubleUtil {
    public static String formatDoubleOrZero(Double d){
        if (d != null && d != 0)
            return String.valueOf(d);
        else
            return "0.0";
    }

}
