/*
 * Set once in the constructor with no setters: the notification text, plus custom parameters kept
 * as unparsed JSON text.
 */
package com.meltevel.intellectualproperty.bean.message;

/**
 * 推送消息：通知栏文字与自定义参数(JSON)
 */
public class PushMessage {

    private String text;

    private String custom;

    public PushMessage(String text, String custom) {
        this.text = text;
        this.custom = custom;
    }

    public String getText() {
        return text;
    }

    public String getCustom() {
        return custom;
    }
}
