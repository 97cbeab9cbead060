/*
 * Stateless helpers for copying text to the clipboard, hiding the middle of identifiers behind
 * asterisks, formatting amounts to two decimals with an optional ￥ prefix, opening a fixed MMKV
 * store, checking the device brand and turning picked media into File objects.
 */
package com.meltevel.intellectualproperty.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.meltevel.community.common.util.StringUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AppHelper {

    /**
     * Replaces whatever the clipboard held with a plain-text clip labeled "Code".
     */
    public static void copyToClipboard(Context context, String text) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Code", text);

        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    /**
     * 手机 身份证 掩码化
     * @param number
     * @return
     */
    public static String maskDefault(String number) {
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678".
        return maskMiddle(number, 3, 4);
    }

    /**
     * 给字符串中间进行掩码化，两边不变， 如手机 身份证
     * @param words 原字符串
     * @param before 前边不脱敏数目
     * @param behind 后边不脱敏数目
     * @return
     */
    public static String maskMiddle(String words, int before, int behind) {
        if (StringUtils.isEmpty(words))
            return "";
        // Input that is too short gives "" rather than the original text: a 5-character string
        // with before 3 and behind 4 returns "".
        if (before + behind > words.length())
            return "";
        if (before < 0 || behind < 0)
            return "";
        // The asterisk run has the hidden length. When before + behind equals the length, the run
        // is 0 long; the middle group needs at least one character, so the pattern fails and the
        // input comes back unchanged.
        int len = words.length() - before - behind;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < len; i++) {
            buffer.append("*");
        }
        // \\w matches only letters, digits and underscore, so text with spaces or symbols may be
        // masked only in parts or not at all.
        String pattern = "(\\w{" + String.valueOf(before) + "})(\\w+)(\\w{" + String.valueOf(behind) + "})";
        String normalStr = words.replaceAll(pattern, "$1" + buffer + "$3");
        return normalStr;
    }

    /**
     * 金额保留到两位小数
     * @param money
     * @param isSymbol 带人民币￥
     * @return
     */
    public static String formatMoney(double money, boolean isSymbol) {
        // Groups thousands and always shows two decimals: 1234.5 gives "1,234.50" and 0 gives
        // "0.00".
        DecimalFormat df = new DecimalFormat("###,##0.00");
        String text = df.format(money);
        if (isSymbol)
            return "￥" + text;
        else
            return text;
    }

    /**
     * Parses the text as a double before formatting. Empty input gives "0.00", and text that
     * cannot be parsed lands in the catch and gives the same zero, with ￥ when requested.
     */
    public static String formatMoneyString(String money, boolean isSymbol) {
        try {
            String m = "0.00";
            if (!StringUtils.isEmpty(money)) {
                DecimalFormat df = new DecimalFormat("###,##0.00");
                m = df.format(Double.parseDouble(money));
            }

            if (isSymbol) {
                return "￥" + m;
            } else {
                return m;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return (isSymbol ? "￥0.00" : "0.00");
        }
    }


    public static MMKV getTenementStore() {
        return MMKV.mmkvWithID("TENEMENT_KEY", MMKV.SINGLE_PROCESS_MODE);
    }

    /**
     * 判断是否是华为设备
     *
     * @return 是否是华为设备
     */
    public static boolean isHuaweiDevice() {
        String brand = Build.BRAND.toLowerCase();
        return brand.equals("huawei") || brand.equals("honor");
    }

    public static List<File> toFileList(List<LocalMedia> localMedia) {
        if (localMedia == null || localMedia.isEmpty())
            return new ArrayList<>();

        List<File> files = new ArrayList<>();
        for (LocalMedia media : localMedia) {
            // Prefers the compressed path, then the Android Q copy path, then the real path.
            String path = media.getRealPath();
            if (!StringUtils.isEmpty(media.getCompressPath()))
                path = media.getCompressPath();
            else if (!StringUtils.isEmpty(media.getAndroidQToPath()))
                path = media.getAndroidQToPath();

            files.add(new File(path));
        }

        return files;
    }
}
