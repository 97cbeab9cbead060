/*
 * Container for an article's full detail, grouping its content, check history, header info and
 * button flags; each getter returns the stored reference as is, and any part left unset stays
 * null.
 */
package com.meltevel.intellectualproperty.bean;

import java.util.List;

/**
 * An article's detail: its content and photos, check track, base info and which audit button applies.
 */
public class ArticleDataBean {
    private ArticleItemBean itemMap;
    /**
     * Kept in the order it was set; this bean neither sorts nor copies it, and it may be null
     * rather than empty.
     */
    private List<ArticleCheckBean> checkList;
    private ArticleBaseInfoBean baseMap;
    private ArticleBtnBean btnMap;

    public ArticleItemBean getItemMap() {
        return itemMap;
    }

    public void setItemMap(ArticleItemBean itemMap) {
        this.itemMap = itemMap;
    }

    public List<ArticleCheckBean> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<ArticleCheckBean> checkList) {
        this.checkList = checkList;
    }

    public ArticleBaseInfoBean getBaseMap() {
        return baseMap;
    }

    public void setBaseMap(ArticleBaseInfoBean baseMap) {
        this.baseMap = baseMap;
    }

    public ArticleBtnBean getBtnMap() {
        return btnMap;
    }

    public void setBtnMap(ArticleBtnBean btnMap) {
        this.btnMap = btnMap;
    }
}
