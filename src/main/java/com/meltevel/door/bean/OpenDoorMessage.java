/*
 * Holds one pushed message. For remote-open results it carries a door serial number and an
 * OpenDoorStatus value, plus the message text. Every field is set through a setter, and openStatus
 * stays 0 until set.
 */
package com.meltevel.door.bean;

/**
 * 远程开门结果推送：门禁序列号与开门状态（见 OpenDoorStatus）；其他推送消息里两者为空
 */
public class OpenDoorMessage {
    private String sn;
    private int openStatus;
    private String message;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
