/*
 * Singleton that tracks one call at a time through the states idle, incoming and in call.
 * initialize registers the messaging client listeners. Each received message first goes to an
 * optional interceptor and then to handleMessage, where a call message starts an incoming call and
 * a matching handle message ends it. answer moves the call to in call, and sendHandleMessage
 * replies to the caller and resets. Both ways of ending a call notify the CallStateListener and
 * say whether this device handled it.
 */
package com.meltevel.call.rtc2;

import android.content.Context;

import com.meltevel.call.rtc2.bean.CallInfo;
import com.meltevel.call.rtc2.callback.CallStateListener;
import com.meltevel.call.rtc2.callback.MessageInterceptor;
import com.meltevel.call.rtc2.constant.SendHandleMessageStatus;
import com.meltevel.call.rtc2.message.MessageCommon;

import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.stream.RCRTCAudioStreamConfig;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 通话管理：收呼叫消息、维护通话状态、回复处理消息
 */
public class RtcManager {

    /**
     * Only the step from CALL_IN to IN_CALL happens in answer; every path back to idle goes
     * through reset.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_CALL_IN = 1;
    private static final int STATE_IN_CALL = 2;

    /**
     * The instance is made when SingletonHolder is first loaded, on the first getInstance call,
     * and class loading makes that thread-safe.
     */
    private static class SingletonHolder {
        static RtcManager instance = new RtcManager();
    }

    public static RtcManager getInstance() {
        return SingletonHolder.instance;
    }

    private int state = STATE_IDLE;
    //当前来电
    private Message callMessage;
    private CallInfo callInfo;
    private CallStateListener callStateListener;
    private MessageInterceptor messageInterceptor;

    private RtcManager() {
    }

    /**
     * 注册消息与连接状态监听
     */
    public void initialize() {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                // An interceptor returning true takes the message away from call handling.
                if (messageInterceptor != null && messageInterceptor.intercept(message, left)) {
                    return true;
                }
                // The boolean goes back to the client: true for the two call message kinds, false
                // for anything else.
                return handleMessage(message);
            }
        });
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                RtcLogger.log(RtcManager.class.getSimpleName(), "connection status: " + status);
                // Only a kick by another login reaches the listener; other statuses are just
                // logged.
                if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT && callStateListener != null) {
                    callStateListener.onKickedOffline();
                }
            }
        });
    }

    /**
     * Synchronized with answer and sendHandleMessage, so state, callMessage and callInfo change
     * together.
     */
    private synchronized boolean handleMessage(Message message) {
        String objectName = message.getObjectName();
        if (MessageCommon.CALL_OBJECT_NAME.equals(objectName)) {
            // 通话中或已有来电时不再接新的呼叫
            if (state != STATE_IDLE) {
                // Such a call is dropped without any listener call.
                return true;
            }
            MessageCommon.CallMessage content = (MessageCommon.CallMessage) message.getContent();
            state = STATE_CALL_IN;
            callMessage = message;
            callInfo = new CallInfo(content.getPunitName(), content.getUnitName(), content.getExtra());
            if (callStateListener != null) {
                callStateListener.onCallReceived(callInfo, message.getSenderUserId());
            }
            return true;
        }
        if (MessageCommon.HANDLE_OBJECT_NAME.equals(objectName)) {
            // 对方挂断或已由他人处理
            if (state == STATE_IDLE || callMessage == null
                    || !callMessage.getTargetId().equals(message.getTargetId())) {
                // Ignored unless it comes from the same target as the current call; e.g. a reply
                // in another conversation leaves the call untouched.
                return true;
            }
            // Kept before reset clears the field, so the listener still gets the ended call; self
            // is false because the other side handled it.
            CallInfo info = callInfo;
            reset();
            if (callStateListener != null) {
                callStateListener.onCallHandled(info, ((MessageCommon.HandleMessage) message.getContent()).getStatus(), false);
            }
            return true;
        }
        return false;
    }

    private void reset() {
        state = STATE_IDLE;
        callMessage = null;
        callInfo = null;
    }

    public void initDefaultRtcConfig(Context context) {
        RCRTCEngine.getInstance().init(context, RCRTCConfig.Builder.create().build());
    }

    public void initDefaultVideoConfig(Context context) {
        RCRTCEngine.getInstance().getDefaultVideoStream().setVideoConfig(RCRTCVideoStreamConfig.Builder.create().build());
    }

    public void initDefaultAudioConfig(Context context) {
        RCRTCEngine.getInstance().getDefaultAudioStream().setAudioConfig(RCRTCAudioStreamConfig.Builder.create().build());
    }

    /**
     * 接听当前来电
     */
    public synchronized void answer() {
        // Does nothing when idle or already in call.
        if (state == STATE_CALL_IN) {
            state = STATE_IN_CALL;
        }
    }

    public CallInfo getCallInfo() {
        return callInfo;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isInCall() {
        return state == STATE_IN_CALL;
    }

    public boolean isCallIn() {
        return state == STATE_CALL_IN;
    }

    public boolean isConnected() {
        return RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    /**
     * 回复呼叫方（挂断、拒接），结束当前通话
     */
    public synchronized void sendHandleMessage(SendHandleMessageStatus status) {
        // With no current call, no reply is sent and the listener is not told.
        if (callMessage == null) {
            return;
        }
        // The reply goes to the call's own target and conversation type and carries the status
        // name, e.g. "Reject".
        Message message = Message.obtain(callMessage.getTargetId(), callMessage.getConversationType(),
                new MessageCommon.HandleMessage(status.name()));
        // Sent without push content or callback, and the state resets without waiting for the
        // result.
        RongIMClient.getInstance().sendMessage(message, null, null);
        CallInfo info = callInfo;
        reset();
        if (callStateListener != null) {
            callStateListener.onCallHandled(info, status.name(), true);
        }
    }

    public void setCallStateListener(CallStateListener listener) {
        this.callStateListener = listener;
    }

    public void setMessageInterceptor(MessageInterceptor interceptor) {
        this.messageInterceptor = interceptor;
    }

    /**
     * 是否是呼叫消息（推送通知用）
     */
    public static boolean isCallMessage(String objectName, String pushData) {
        // True only when objectName equals CALL_OBJECT_NAME, so null gives false.
        return MessageCommon.CALL_OBJECT_NAME.equals(objectName);
    }
}
