/*
 * Turns on or off the torch of the first camera that reports a flash, through CameraManager, and
 * keeps the last successful state in a static flag. Each call looks the camera id up again. Below
 * Android M no id is found, so the torch calls do nothing there.
 */
package com.meltevel.community.common.util;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * 手电筒（相机闪光灯常亮）
 */
public class FlashlightUtils {

    /**
     * Changes only after setTorchMode returns, so it records this class's last successful request.
     */
    private static boolean on;

    private static CameraManager getManager() {
        return (CameraManager) Utils.getApp().getSystemService(Context.CAMERA_SERVICE);
    }

    /** 带闪光灯的相机 id，没有时为 null */
    private static String getFlashCameraId() {
        // setTorchMode needs API 23, so older systems report no flash camera.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return null;
        try {
            CameraManager manager = getManager();
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // FLASH_INFO_AVAILABLE may be null, which Boolean.TRUE.equals treats as false.
                if (Boolean.TRUE.equals(flash))
                    return id;
            }
        } catch (CameraAccessException e) {
            EventTracker.logError(e.getMessage());
        }
        return null;
    }

    public static boolean isAvailable() {
        return getFlashCameraId() != null;
    }

    public static boolean isOn() {
        return on;
    }

    public static void setOn(boolean enable) {
        String id = getFlashCameraId();
        if (id == null)
            return;
        try {
            getManager().setTorchMode(id, enable);
            on = enable;
        } catch (CameraAccessException e) {
            EventTracker.logError(e.getMessage());
        }
    }

    /** 关闭手电筒 */
    public static void release() {
        // Skips the camera lookup when the flag is already off.
        if (on)
            setOn(false);
    }
}
