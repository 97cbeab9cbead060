/** Stand-in for AndroidAutoSize AutoSizeConfig (not served): holds the design width. */
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    /** The library's usual design width, which AutoSizeCompat scales to the screen's width. */
    private int mDesignWidthInDp = 360;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public int getDesignWidthInDp() {
        return mDesignWidthInDp;
    }
}
