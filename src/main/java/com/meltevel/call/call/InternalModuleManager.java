/*
 * Singleton that forwards connection, initialization, view and resume events to one static
 * CallModule. Each forwarding method checks for a null module and otherwise does nothing, so init
 * has to come first. On connect it subscribes to activity callbacks, so each resumed activity runs
 * the incoming-call check; on disconnect it unsubscribes.
 */
package com.meltevel.call.call;

import android.app.Activity;
import android.content.Context;

import com.meltevel.call.rtc2.RtcLogger;
import com.meltevel.community.common.util.AppInfoUtils;
import com.meltevel.community.common.util.Utils;

public class InternalModuleManager implements Utils.ActivityCallback {

    /**
     * Static and shared by all callers; stays null until init succeeds.
     */
    private static CallModule callModule;
    /**
     * The holder class is loaded on first getInstance, and the JVM's class initialization creates
     * the instance once.
     */
    private static class SingletonHolder {
        static InternalModuleManager instance = new InternalModuleManager();
    }

    public static InternalModuleManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * With a null module the onCreate call throws, and the exception is caught and logged;
     * callModule stays null and every later forward is skipped.
     */
    public static void init(Context context, CallModule module) {
        RtcLogger.log("InternalModuleManagerEx","init");
        try {
            callModule=module;
            callModule.onCreate(context);
        } catch (Exception e) {
            RtcLogger.log("InternalModuleManagerEx","Can not find callModule.");
        }
    }

    private InternalModuleManager() {
    }

    private void registerEvents() {
        // Remove first so the callback is never registered twice.
        AppInfoUtils.removeActivityCallback(this);
        AppInfoUtils.addActivityCallback(this);
    }

    private void unregisterEvents() {
        AppInfoUtils.removeActivityCallback(this);
    }

    /**
     * Returns an empty string rather than null when no module is set.
     */
    public String getMobile() {
        if (callModule!=null){
            return callModule.getMobile();
        }
        return "";
    }

    public void onConnected(String token) {
        RtcLogger.log("InternalModuleManagerEx","onConnected");
        registerEvents();
        if (callModule!=null){
            callModule.onConnected(token);
        }
    }

    public void onDisconnected() {
        RtcLogger.log("InternalModuleManagerEx","onDisconnected");
        unregisterEvents();
        if (callModule!=null){
            callModule.onDisconnected();
        }
    }

    public void onInitialized(String appKey) {
        RtcLogger.log("InternalModuleManagerEx","onInitialized");
        if (callModule!=null){
            callModule.onInitialized(appKey);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * Each resume lets the module reopen the call screen if a call is still coming in and its view
     * is hidden.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (callModule!=null){
            callModule.checkCallStatus();
        }
    }

    /**
     * Clears the module's visibility flag, so a later resume can reopen the call screen.
     */
    public void onViewDestroy() {
        RtcLogger.log("InternalModuleManagerEx","onViewDestroy");
        if (callModule!=null){
            callModule.markCallHidden();
        }
    }

    public void onViewLoaded() {
        RtcLogger.log("InternalModuleManagerEx","onViewLoaded");
        if (callModule!=null){
            callModule.onViewCreated();
        }
    }

    public void setMobile(String mobile) {
        RtcLogger.log("InternalModuleManagerEx","setMobile --> "+mobile);
        if (callModule!=null){
            callModule.setMobile(mobile);
        }
    }
}
