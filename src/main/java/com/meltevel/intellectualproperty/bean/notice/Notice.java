/*
 * A notice as it is listed and shown: title, publish time in seconds, read count, an int
 * importance flag, image URL and detail URL. important() turns the flag into a boolean, and
 * toStringList pulls the titles out for a scrolling ticker.
 */
package com.meltevel.intellectualproperty.bean.notice;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告；time 为发布时间（秒），isImportant 为 1 时是重要公告
 */
public class Notice {
    private int id;
    private String title;
    private long time;
    private int readCount;
    private int isImportant;
    private String imgUrl;
    private String detailUrl;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getIsImportant() {
        return isImportant;
    }

    public void setIsImportant(int isImportant) {
        this.isImportant = isImportant;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public boolean important() {
        // Only exactly 1 counts as important. 0, 2 or any other value is not important, and an
        // absent field reads as 0.
        return isImportant == 1;
    }

    /**
     * 公告标题列表（跑马灯）；null 得到空列表
     */
    public static List<String> toStringList(List<Notice> notices) {
        List<String> titles = new ArrayList<>();
        // A null input gives a new empty list, so the ticker shows nothing. Null titles inside a
        // non-null list are still added as they are.
        if (notices == null) return titles;
        for (Notice notice : notices) {
            titles.add(notice.getTitle());
        }
        return titles;
    }
}
