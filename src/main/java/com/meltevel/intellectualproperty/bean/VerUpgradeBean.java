/*
 * Plain bean for a version check result: version text, release notes, download url and upgrade
 * code, with no comparison of versions here.
 */
package com.meltevel.intellectualproperty.bean;

/**
 * 版本升级信息；upgradeMethod 1 强制升级，2 提示升级，3 不升级
 */
public class VerUpgradeBean {
    private String ver;
    private String content;
    private String url;
    /**
     * Unset reads as 0, none of the three codes, so callers must pick a default.
     */
    private int upgradeMethod;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUpgradeMethod() {
        return upgradeMethod;
    }

    public void setUpgradeMethod(int upgradeMethod) {
        this.upgradeMethod = upgradeMethod;
    }
}
