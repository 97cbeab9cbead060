/*
 * Lets a temporary brightness be applied to a window and later undone. setBrightness reads and
 * saves the current level before changing it, and restoreBrightness writes the saved level back.
 */
package com.meltevel.intellectualproperty.utils;

import android.view.Window;

import com.meltevel.community.common.util.WindowUtil;

/**
 * 亮度控制器，改变亮度，并保留之前的亮度
 */
public class BrightnessController {
    private int savedBrightness;
    private Window window;

    public BrightnessController(Window window) {
        this.window = window;
    }

    /**
     * 亮度设定好后，可以用 restoreBrightness 恢复亮度
     * @param brightness 亮度
     */
    public void setBrightness(int brightness) {
        this.savedBrightness = WindowUtil.getBrightness(window);
        WindowUtil.setBrightness(window, brightness);
    }

    /**
     * 恢复亮度
     */
    public void restoreBrightness() {
        WindowUtil.setBrightness(window, this.savedBrightness);
    }
}
