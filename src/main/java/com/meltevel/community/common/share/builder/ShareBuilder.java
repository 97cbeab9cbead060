/*
 * Collects share contents per platform and sends one plain text to the system chooser. share picks
 * the text from the ShortMessage content when present. Otherwise it uses the WeChat content's text
 * followed by its link, or by the fallback url. The same text goes into both the text extra and
 * sms_body, with the mobile number as address, so whichever app the user picks gets the same body.
 */
package com.meltevel.community.common.share.builder;

import android.app.Activity;
import android.content.Intent;

import com.meltevel.community.common.share.Platform;
import com.meltevel.community.common.share.ShareContent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 分享：把内容交给系统分享面板（ACTION_SEND），由用户选择微信、短信等应用。
 * 有短信内容时用短信文本（收件人为 setMobile 的号码），否则用网页的描述加链接。
 */
public class ShareBuilder {

    private final Activity activity;
    /**
     * Insertion-ordered map; adding the same platform again replaces its content.
     */
    private final Map<Platform, ShareContent> contents = new LinkedHashMap<>();
    private String title;
    private String mobile;
    private String url;

    public ShareBuilder(Activity activity) {
        this.activity = activity;
    }

    public ShareBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareBuilder setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /** 网页内容没有链接时使用的链接 */
    public ShareBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareBuilder addPlatform(Platform platform, ShareContent content) {
        contents.put(platform, content);
        return this;
    }

    public ShareBuilder build() {
        return this;
    }

    public void share() {
        // Stays empty when neither platform was added, and the chooser still opens.
        String text = "";
        ShareContent sms = contents.get(Platform.ShortMessage);
        ShareContent page = contents.get(Platform.WeChat);
        if (sms != null) {
            text = sms.getText();
        } else if (page != null) {
            // The fallback url applies when the page's own link is null or empty. Example: page
            // text "Join us" with an empty link and no setUrl gives just "Join us", with no
            // trailing space.
            String link = page.getUrl() == null || page.getUrl().isEmpty() ? url : page.getUrl();
            text = page.getText() + (link == null ? "" : " " + link);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra("sms_body", text);
        intent.putExtra("address", mobile);
        // The title is also the chooser's heading.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
