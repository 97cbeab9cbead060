/** Stand-in for AndroidAutoSize AutoSizeCompat (not served): density adaptation is not applied; resources keep the device density. */
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityBaseOnWidth(Resources resources, float designWidthInDp) {
    }

    public static void cancelAdapt(Resources resources) {
    }
}
