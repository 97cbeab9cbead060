/*
 * Immutable share payload made by two factories: plain text with no link or thumbnail, or a web
 * page with a link, text and a thumbnail.
 */
package com.meltevel.community.common.share;

import android.graphics.Bitmap;

/**
 * 分享内容：纯文本，或网页（链接、描述、缩略图）
 */
public class ShareContent {

    private final String text;
    private final String url;
    private final Bitmap thumb;

    private ShareContent(String text, String url, Bitmap thumb) {
        this.text = text;
        this.url = url;
        this.thumb = thumb;
    }

    public static ShareContent ofText(String text) {
        return new ShareContent(text, null, null);
    }

    /**
     * Here url comes before text; the private constructor takes text first.
     */
    public static ShareContent ofWebPage(String url, String text, Bitmap thumb) {
        return new ShareContent(text, url, thumb);
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
