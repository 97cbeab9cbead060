package com.meltevel.widget.letter.pinyin;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * 汉字转拼音. Uses the system "Han-Latin" transliterator where the platform has it (Android 10
 * and later); elsewhere the text is returned as it is, so only a Latin first character gives a
 * letter.
 */
public class HanziToPinyin3 {

    private static Transliterator transliterator;
    private static boolean looked;

    private HanziToPinyin3() {
    }

    private static synchronized Transliterator getTransliterator() {
        if (!looked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            looked = true;
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (IllegalArgumentException e) {
                // the rules are not in this build of the platform
                transliterator = null;
            }
        }
        return transliterator;
    }

    /**
     * Returns the pinyin of the text, without tone marks, e.g. "张三" gives "zhang san".
     */
    public static String toPinyin(String text) {
        Transliterator t = getTransliterator();
        return t == null ? text : t.transliterate(text);
    }
}
