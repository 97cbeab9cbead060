/*
 * Percent-encodes text as UTF-8 for URLs, writing spaces as %20 instead of the form-style +.
 */
package com.meltevel.intellectualproperty.utils;

import java.net.URLEncoder;

public class UrlUtil {
    private static String replaceSafe(String text,String searchString,String replacement){
        String replaceText = "";
        if (text == null || "".equals(text)){
            return replaceText;
        }
        try{
            replaceText = text.replace(searchString,replacement);
        }catch(Exception e){
            replaceText = "";
        }
        return replaceText;
    }

    public static String urlEncode(String text){
        String encodeValue = "";
        // Null or blank input gives an empty string.
        if (text == null || "".equals(text.trim())){
            return encodeValue;
        }
        // 编码失败时沿用原字符串
        encodeValue = text;
        try{
            encodeValue = URLEncoder.encode(text,"UTF-8");
        }catch (Exception e){
        }
        // A literal + is already %2B by this point, so only spaces change: "a b+c" becomes
        // "a+b%2Bc" and then "a%20b%2Bc".
        encodeValue = replaceSafe(encodeValue,"+","%20");
        return encodeValue;
    }
}
