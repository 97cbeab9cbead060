package com.meltevel.intellectualproperty.bean.job;

import java.io.Serializable;

/**
 * A receiver a work order can be dispatched or transferred to.
 */
public class WorkGroup implements Serializable {
    private String uid;
    private String name;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
