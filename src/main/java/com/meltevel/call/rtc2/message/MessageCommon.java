/*
 * Declares the call and reply message contents, tagged with the object names that RtcManager
 * compares to tell them apart.
 */
package com.meltevel.call.rtc2.message;

import com.meltevel.call.bean.CallExtraInfo;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话用到的自定义消息
 */
public class MessageCommon {

    /**
     * Object name of a call; RtcManager and isCallMessage match on it.
     */
    public static final String CALL_OBJECT_NAME = "TN:Call";

    /**
     * Object name of a reply that ends a call.
     */
    public static final String HANDLE_OBJECT_NAME = "TN:CallHandle";

    /**
     * Builds a new list of both content classes on each call.
     */
    public static List<Class<? extends MessageContent>> getMessageContentClassList() {
        List<Class<? extends MessageContent>> list = new ArrayList<>();
        list.add(CallMessage.class);
        list.add(HandleMessage.class);
        return list;
    }

    /**
     * 呼叫（门口机呼叫物业）
     */
    @MessageTag(CALL_OBJECT_NAME)
    public static class CallMessage extends MessageContent {
        private String punitName;
        private String unitName;
        private CallExtraInfo extra;

        public CallMessage(String punitName, String unitName) {
            this.punitName = punitName;
            this.unitName = unitName;
        }

        public String getPunitName() {
            return punitName;
        }

        public String getUnitName() {
            return unitName;
        }

        public CallExtraInfo getExtra() {
            return extra;
        }
    }

    /**
     * 处理呼叫（挂断、拒接）
     */
    @MessageTag(HANDLE_OBJECT_NAME)
    public static class HandleMessage extends MessageContent {
        /**
         * Name of a SendHandleMessageStatus constant when RtcManager sends it, e.g. "HangUp".
         */
        private String status;

        public HandleMessage(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }
}
