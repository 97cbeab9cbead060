package com.meltevel.community.common.dialog.util;

import android.content.Context;

/**
 * Global settings of the dialog library, set once by AppInitializer.
 */
public class DialogSettings {

    public enum STYLE {
        STYLE_MATERIAL, STYLE_KONGZUE, STYLE_MIUI
    }

    public enum THEME {
        LIGHT
    }

    public static STYLE style = STYLE.STYLE_MATERIAL;
    public static THEME theme = THEME.LIGHT;
    public static boolean showOutsideTouchTip;
    /**
     * When set, an InputDialog hides the soft keyboard as it closes.
     */
    public static boolean autoHideKeyboard;
    public static boolean enabled;

    /**
     * Nothing to prepare: each dialog builds its window from its own context when shown.
     */
    public static void init(Context context) {
    }

    public static void setDefaults() {
        style = STYLE.STYLE_MATERIAL;
        theme = THEME.LIGHT;
        showOutsideTouchTip = false;
        autoHideKeyboard = false;
        enabled = false;
    }
}
