package com.meltevel.intellectualproperty.bean.job;

import java.io.Serializable;

/**
 * A property staff member; pmuid is numeric text.
 */
public class PropertyMember implements Serializable {
    private String pmuid;
    private String realName;

    public String getPmuid() {
        return pmuid;
    }

    public String getRealName() {
        return realName;
    }
}
