/*
 * Link point between the door library and the app. It holds the list of door units (GuardMac) to
 * open and receives scanned MACs that need remote opening, as well as errors and results, which by
 * default are only logged. ErrorEvent carries an error code and message and also serves as the
 * channel callback: the app passes its loaded door list back through it to the DoorManager the
 * event was built with.
 */
package com.meltevel.door;

import android.util.Log;

import com.meltevel.door.bean.OpenDoorResult;
import com.meltevel.door.callback.DoorChannelCallback;
import com.meltevel.intellectualproperty.bean.GuardMac;

import java.util.ArrayList;
import java.util.List;

/**
 * 开门助手：门禁库从这里取可开的门禁，把蓝牙开不了的门禁交给应用远程开门，并上报错误与开门结果。
 * 应用继承它，覆盖的方法先调用父类。
 */
public class OpenDoorHelper {
    private static final String TAG = "OpenDoorHelper";

    /**
     * Kept in the order added; duplicates are allowed.
     */
    private final List<GuardMac> guardMacs = new ArrayList<>();

    public void clearGuardMacs() {
        guardMacs.clear();
    }

    public List<GuardMac> getGuardMacs() {
        // Returns a copy, so callers can change the returned list without affecting the stored
        // one.
        return new ArrayList<>(guardMacs);
    }

    public void saveGuardMac(GuardMac guardMac) {
        guardMacs.add(guardMac);
    }

    /**
     * 扫描到但蓝牙开不了的门禁，由应用远程开门
     */
    public void onMacReceived(String mac) {
        Log.d(TAG, "onMacReceived: " + mac);
    }

    /**
     * 开门出错。错误事件也是门禁列表的回调：应用取回当前单元的门禁后交给它，门禁库再开门
     */
    public void onOpenError(ErrorEvent errorEvent) {
        Log.d(TAG, "onOpenError: " + errorEvent.getMessage());
    }

    public void onOpenResult(OpenDoorResult openResult) {
        Log.d(TAG, "onOpenResult: " + openResult.getBleMac() + " " + openResult.getOpenStatus());
    }

    /**
     * 开门错误
     */
    public static class ErrorEvent implements DoorChannelCallback {
        /**
         * 没有可开的门禁
         */
        public static final int NO_GUARD_MAC = 1;

        private final DoorManager manager;
        private final int code;
        private final String message;

        /**
         * Package-private, so only classes in com.meltevel.door can create an event.
         */
        ErrorEvent(DoorManager manager, int code, String message) {
            this.manager = manager;
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public void onSuccess(List<GuardMac> guardMacs) {
            // Forwards the app's result to the DoorManager given at construction.
            manager.onGuardMacsLoaded(guardMacs);
        }

        @Override
        public void onFailure(String message) {
            manager.onGuardMacsFailed(message);
        }
    }
}
