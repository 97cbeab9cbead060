/*
 * Wraps the Umeng push SDK for the app: init sets up the SDK, installs one message handler and
 * starts registration, then enables the vendor push channels. The handler routes custom messages
 * and notifications to an optional PushMessageCallback and, on Android O and later, builds
 * notifications on the channels defined in PushChannelEm. createNotificationChannels must run
 * before such a notification is posted, because it creates the channels those notifications point
 * to. The alias and click-handler helpers act on the same shared PushAgent instance that init
 * configures.
 */
package com.meltevel.intellectualproperty.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meltevel.call.receiver.SealNotificationReceiver;
import com.meltevel.intellectualproperty.push.callback.PushMessageCallback;
import com.meltevel.intellectualproperty.push.channel.PushChannelEm;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import io.rong.push.RongPushClient;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegister;

public class PushHelper {

    //检查软件包更新
    public static void resolveHmsCoreUpdate(Activity activity){
        // needUpdate works as a one-shot flag: it is cleared before the update call, so later
        // calls do nothing until something sets it to true again.
        if(SealNotificationReceiver.needUpdate){
            SealNotificationReceiver.needUpdate=false;
            RongPushClient.resolveHMSCoreUpdate(activity);
        }
    }
    /**
     * 删除别名
     *
     * @param context
     * @param alias    别名
     * @param aliasType 别名类型
     */
    public static void deleteAlias2(final Context context, final String alias, final String aliasType) {
        // Only a failed removal is logged; a successful removal produces no output and nothing is
        // returned to the caller.
        PushAgent.getInstance(context).deleteAlias(alias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                if (!isSuccess) {
                    Log.e("PushAs","推送清除别名失败, Message: " + message);
                }
            }
        });
    }

    /**
     * Order matters: the handler and the notification settings are installed before register is
     * called, so messages that arrive right after registration already go through this handler.
     * logPageModel and packageName are passed to the SDK unchanged.
     */
    public static void init(final Application application, int logPageModel, String packageName, final PushMessageCallback callback) {
        //初始化SDK
        UMConfigure.init(application, "YOUR_UMENG_APPKEY", "Xereno", logPageModel, "YOUR_UMENG_MESSAGE_SECRET");
        //如果需要查看sdk日志，无需日志的正式环境此句可去掉
        UMConfigure.setLogEnabled(true);
        //通知的声音、呼吸灯、振动设置
        PushAgent.getInstance(application).setNotificationPlaySound(0);
        PushAgent.getInstance(application).setNotificationPlayLights(0);
        PushAgent.getInstance(application).setNotificationPlayVibrate(0);
        PushAgent.getInstance(application).setResourcePackageName(packageName);
        // A single handler serves all messages; callback may be null, and every use of it is
        // guarded.
        PushAgent.getInstance(application).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage message) {
                //透传消息
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback runs on the main thread because of the Handler post above,
                        // and it may be null.
                        if(callback != null) {
                            callback.onCustomMessage(context, message);
                        }
                        // The custom message is tracked as clicked even when no callback is set,
                        // because this line sits outside the null check.
                        UTrack.getInstance(application).trackMsgClick(message);
                    }
                });
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage message) {
                // The SDK's default handling of the notification runs first, and only then is the
                // callback told about it.
                super.dealWithNotificationMessage(context, message);
                if(callback != null) {
                    callback.onNotificationMessage(context, message);
                }
            }

            @Override
            public Notification getNotification(Context context, UMessage message) {
                // Notification channels exist only from API 26, so older devices always use the
                // SDK's own notification. builder_id selects the channel: for example, builder_id
                // 3 maps to WarningMessage, whose channel id is "high_custom_3" on an OEM ROM and
                // "warning_message" otherwise.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    final PushChannelEm channel = PushChannelEm.fromCode(message.builder_id);
                    if(channel != null) {
                        // The channel id comes from the same getChannelIdForDevice call that
                        // createNotificationChannels uses, so the two ids always match. No sound
                        // is set here; the sound comes from the channel.
                        Notification.Builder builder = new Notification.Builder(context, channel.getChannelIdForDevice());
                        builder.setSmallIcon(getSmallIconId(context, message))
                                .setTicker(message.ticker)
                                .setContentTitle(message.title)
                                .setContentText(message.text)
                                .setAutoCancel(true);
                        // Auto-cancel removes the notification once the user taps it.
                        return builder.build();
                    }
                }
                // Reached for builder_ids with no matching enum code, such as 0, and on devices
                // below O.
                return super.getNotification(context, message);
            }
        });
        //注册推送服务
        registerPush(application);
        //华为厂商通道
        HuaWeiRegister.register(application);
        //小米厂商通道
        MiPushRegister.register(application, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        e.d.a.a.a.a(application, false);
        //OPPO通道
        OppoRegister.register(application, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //vivo通道
        VivoRegister.register(application);
    }

    private static void registerPush(final Context context) {
        // Every failure starts a new registration after 30 seconds, with no attempt limit. The
        // token from a success is only put into a local string.
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(final String deviceToken) {
                //注册成功会返回device token
                String message = "推送注册成功，DeviceToken: " + deviceToken;
            }

            @Override
            public void onFailure(String errCode, String errMessage) {
                // The failure is only logged; the app is not told about it apart from the
                // scheduled retry.
                Log.e("PushAs","推送注册失败: " + errCode + ", " + errMessage);
                //注册失败后重试
                new Handler(Looper.getMainLooper()).postDelayed(() -> registerPush(context), 30 * 1000);
            }
        });
    }

    /**
     * 注册渠道
     *
     * @param context
     */
    public static void createNotificationChannels(Context context) {
        // Below API 26 there are no channels to create, so the method returns at once.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (PushChannelEm channel : PushChannelEm.values()) {
            // Each enum constant becomes one channel, named by its title and given its importance.
            NotificationChannel notChannel = new NotificationChannel(channel.getChannelIdForDevice(), channel.getTitle(), channel.getImportance());
            notChannel.setDescription(channel.getDescription());
            notChannel.enableVibration(true);
            notChannel.enableLights(true);
            // The per-channel sound is the raw resource URI that the enum builds. The attributes
            // tag it as voice-communication audio on the ring stream.
            notChannel.setSound(Uri.parse(channel.getSoundUri()), new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_RING)
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .build());
            // Re-creating a channel id that already exists does not change its sound, vibration or
            // lights on the device. Edits to those settings in PushChannelEm therefore only reach
            // new installs or new channel ids.
            manager.createNotificationChannel(notChannel);
        }
    }

    /**
     * 同步厂商的推送
     *
     * @param context
     */
    public static void syncOemPush(Context context) {
        if(e.d.a.a.a.b()) {
            e.d.a.a.a.e();
        }
    }

    /**
     * 设置别名
     *
     * @param context
     * @param alias     别名
     * @param aliasType 别名类型
     */
    public static void setAlias2(final Context context, final String alias, final String aliasType) {
        // As with deleteAlias2, only a failure is logged and the outcome is not passed back.
        PushAgent.getInstance(context).setAlias(alias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                if (!isSuccess) {
                    Log.e("PushAs","推送设置别名失败, Message: " + message);
                }
            }
        });
    }

    public static void setNotificationClickHandler2(final Context context, final UmengNotificationClickHandler handler) {
        // Replaces any click handler set earlier on the shared PushAgent.
        PushAgent.getInstance(context).setNotificationClickHandler(handler);
    }
}
