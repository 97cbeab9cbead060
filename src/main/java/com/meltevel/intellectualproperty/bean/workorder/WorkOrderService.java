package com.meltevel.intellectualproperty.bean.workorder;

import java.io.Serializable;

/**
 * A service a work order can be recorded under.
 */
public class WorkOrderService implements Serializable {
    private int busiId;
    private String name;

    public int getBusiId() {
        return busiId;
    }

    public String getName() {
        return name;
    }
}
