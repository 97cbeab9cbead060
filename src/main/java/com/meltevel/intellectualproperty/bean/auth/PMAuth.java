/*
 * Serializable record of one staff member's door-access authorization in one project or unit. A
 * static helper filters a list down to the authorized entries.
 */
package com.meltevel.intellectualproperty.bean.auth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 物业人员在一个项目（单元）的门禁授权
 */
public class PMAuth implements Serializable {
    private String punitId;
    //项目名称
    private String unitName;
    //是否已授权
    private boolean auth;
    //授权时间（秒）
    private long authDate;

    /**
     * 授权记录：只保留已授权的项目
     */
    public static List<PMAuth> formatAuthList(List<PMAuth> list) {
        // Builds a new list instead of removing from the argument, so the caller's list keeps its
        // unauthorized entries. An empty input gives an empty result, and a null input throws
        // NullPointerException in the loop.
        List<PMAuth> authList = new ArrayList<>();
        for (PMAuth item : list) {
            // Kept items stay in input order.
            if (item.isAuth()) {
                authList.add(item);
            }
        }
        return authList;
    }

    public String getPunitId() {
        return punitId;
    }

    public void setPunitId(String punitId) {
        this.punitId = punitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public long getAuthDate() {
        return authDate;
    }

    public void setAuthDate(long authDate) {
        this.authDate = authDate;
    }
}
