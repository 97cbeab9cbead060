/*
 * Parcelable improvement suggestion with its content, creation time, voice URL, image attachment
 * URLs, reply status and text, and a state label. The class has no setters, so outside the default
 * constructor only the parcel constructor fills the fields. That constructor reads the fields in
 * exactly the order writeToParcel writes them.
 */
package com.meltevel.intellectualproperty.bean.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 改进建议；busiType 0 产品缺陷，1 物业服务，其他为投诉建议
 */
public class FeedbackRecord implements Parcelable {
    private int id;
    /**
     * Only 0 and 1 have their own meanings; every other value counts as a complaint or suggestion.
     */
    private int busiType;
    private String content;
    private String createDateStr;
    private String voiceUrl;
    private List<String> attachs;
    private boolean reply;
    private String replyDateStr;
    private String replyMsg;
    private String stateStr;

    public FeedbackRecord() {
    }

    protected FeedbackRecord(Parcel in) {
        id = in.readInt();
        busiType = in.readInt();
        content = in.readString();
        createDateStr = in.readString();
        voiceUrl = in.readString();
        // readStringList fills an existing list, so an empty ArrayList has to exist first. If the
        // list was written as null, it reads back here as an empty list, not as null.
        attachs = new ArrayList<>();
        in.readStringList(attachs);
        reply = in.readByte() != 0;
        replyDateStr = in.readString();
        replyMsg = in.readString();
        // Read last because it is written last; inserting a field anywhere else shifts every read
        // after it.
        stateStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(busiType);
        dest.writeString(content);
        dest.writeString(createDateStr);
        dest.writeString(voiceUrl);
        dest.writeStringList(attachs);
        // Sent as one byte, 1 for true and 0 for false, and read back as true for any nonzero
        // byte.
        dest.writeByte((byte) (reply ? 1 : 0));
        dest.writeString(replyDateStr);
        dest.writeString(replyMsg);
        dest.writeString(stateStr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable unmarshalling requires this field to be public, static and named
     * CREATOR.
     */
    public static final Creator<FeedbackRecord> CREATOR = new Creator<FeedbackRecord>() {
        @Override
        public FeedbackRecord createFromParcel(Parcel in) {
            return new FeedbackRecord(in);
        }

        @Override
        public FeedbackRecord[] newArray(int size) {
            return new FeedbackRecord[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getBusiType() {
        return busiType;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public List<String> getAttachs() {
        return attachs;
    }

    public boolean isReply() {
        return reply;
    }

    public String getReplyDateStr() {
        return replyDateStr;
    }

    public String getReplyMsg() {
        return replyMsg;
    }

    public String getStateStr() {
        return stateStr;
    }
}
