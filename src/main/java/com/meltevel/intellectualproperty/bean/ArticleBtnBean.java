package com.meltevel.intellectualproperty.bean;

/**
 * Which audit the article waits for: 1 shows the check or the release button.
 */
public class ArticleBtnBean {
    private int showCheckBtn;
    private int showReleaseBtn;

    public int getShowCheckBtn() {
        return showCheckBtn;
    }

    public void setShowCheckBtn(int showCheckBtn) {
        this.showCheckBtn = showCheckBtn;
    }

    public int getShowReleaseBtn() {
        return showReleaseBtn;
    }

    public void setShowReleaseBtn(int showReleaseBtn) {
        this.showReleaseBtn = showReleaseBtn;
    }
}
