/*
 * Two independent lists, content lines and photo urls; nothing pairs items with pics by index, and
 * each stays null until set, so callers check for null before looping.
 */
package com.meltevel.intellectualproperty.bean;

import java.util.List;

/**
 * An article's content lines and its photo urls.
 */
public class ArticleItemBean {
    private List<ArticleItemDataBean> items;
    private List<String> pics;

    public List<ArticleItemDataBean> getItems() {
        return items;
    }

    public void setItems(List<ArticleItemDataBean> items) {
        this.items = items;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
