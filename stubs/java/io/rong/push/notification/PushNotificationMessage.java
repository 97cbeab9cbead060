/** Stand-in for the RongCloud push SDK (not served): a push notification, as the receiver reads it from the broadcast's serialized extra. */
package io.rong.push.notification;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;

public class PushNotificationMessage implements Serializable {
    private String objectName;
    private String pushData;
    private String pushContent;
    private String pushTitle;
    private String extra;
    private String targetId;
    private String targetUserName;
    private Conversation.ConversationType conversationType;
    private PushSourceType sourceType;

    public enum PushSourceType {
        LOCAL_MESSAGE,
        FROM_OFFLINE_MESSAGE,
        FROM_ADMIN
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPushData() {
        return pushData;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getExtra() {
        return extra;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }
}
