/*
 * One entry of the message list: an id and title, the detail id or detail URL it opens, punitId as
 * received, and a MessageType naming the kind of record it belongs to. It has only plain getters
 * and setters.
 */
package com.meltevel.intellectualproperty.bean.message;

/**
 * 消息
 */
public class Message {

    private int id;
    private String title;

    private int detailId;

    private String detailUrl;

    private String punitId;

    /**
     * One of the five MessageType constants, or null if it was never set.
     */
    private MessageType messageType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getPunitId() {
        return punitId;
    }

    public void setPunitId(String punitId) {
        this.punitId = punitId;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }
}
