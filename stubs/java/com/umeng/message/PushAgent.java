/** Stand-in for the Umeng push SDK (not served): keeps the handlers and aliases; a test hands it messages. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final Map<String, String> aliases = new HashMap<>();
    private String deviceToken;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayLights(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    /** The device token is made once per run, as the push service would hand one to this device. */
    public void register(IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(deviceToken);
    }

    public void setAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        aliases.put(aliasType, alias);
        callback.onMessage(true, "alias set");
    }

    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        if (alias != null && alias.equals(aliases.get(aliasType))) {
            aliases.remove(aliasType);
        }
        callback.onMessage(true, "alias deleted");
    }

    /** The alias now set for the type, or null. */
    public String getAlias(String aliasType) {
        return aliases.get(aliasType);
    }

    /** Test hook: a message arrives from the push service. */
    public static void deliverMessage(UMessage message) {
        if (instance != null && instance.messageHandler != null) {
            instance.messageHandler.handleMessage(instance.context, message);
        }
    }

    /** Test hook: the user taps the notification of a message. */
    public static void clickNotification(UMessage message) {
        if (instance != null && instance.notificationClickHandler != null) {
            instance.notificationClickHandler.handleMessage(instance.context, message);
        }
    }
}
