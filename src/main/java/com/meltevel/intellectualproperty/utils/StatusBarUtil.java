package com.meltevel.intellectualproperty.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meltevel.intellectualproperty.R;

/**
 * Immersive status bar: the window draws under a transparent status bar, and the view at the top
 * of a screen is padded down by the bar's height.
 */
public class StatusBarUtil {

    public static void setImmersive(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void makeImmersive(Activity activity) {
        setImmersive(activity);
    }

    public static void setTransparent(Activity activity) {
        setImmersive(activity);
    }

    /**
     * Dark status bar icons, for light screens (Android 6 and later).
     */
    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setLightMode(Activity activity) {
        setLightStatusBar(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        setLightStatusBar(activity);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Pads the view down by the status bar height, once; a fixed height (0 for a spacer) grows by
     * the same amount.
     */
    public static void setTitleBarPadding(Context context, View view) {
        if (view.getTag(R.id.status_bar_padded) != null) return;
        view.setTag(R.id.status_bar_padded, true);
        int height = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height >= 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingTop(Context context, View view) {
        setTitleBarPadding(context, view);
    }

    public static void setTopPadding(Context context, View view) {
        setTitleBarPadding(context, view);
    }

    public static void setStatusBarPadding(Context context, View view) {
        setTitleBarPadding(context, view);
    }
}
