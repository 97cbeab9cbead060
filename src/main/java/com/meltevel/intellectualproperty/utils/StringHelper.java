/*
 * Cuts a name down to the text shown on an avatar.
 */
package com.meltevel.intellectualproperty.utils;

/**
 * 头像文字等字符串处理
 */
public class StringHelper {

    /**
     * 头像上显示的名字：取姓名最后两个字，不足两个字时原样返回
     */
    public static String getFaceName(String name) {
        if (name == null)
            return "";
        name = name.trim();
        // Trimmed first, so " abcd " gives "cd"; length counts UTF-16 units.
        return name.length() <= 2 ? name : name.substring(name.length() - 2);
    }
}
