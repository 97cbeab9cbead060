package com.meltevel.intellectualproperty.bean.workorder;

import java.io.Serializable;
import java.util.List;

/**
 * What the record screen needs from the server: whether internal (pmanage) and on-behalf (valet)
 * recording are switched on (1), and the services of each.
 */
public class WorkOrderEditData implements Serializable {
    private int pmanage;
    private int valet;
    private List<WorkOrderService> nbList;
    private List<WorkOrderService> dkList;

    public boolean pmanageOpen() {
        return pmanage == 1;
    }

    public boolean valetOpen() {
        return valet == 1;
    }

    public List<WorkOrderService> getNbList() {
        return nbList;
    }

    public List<WorkOrderService> getDkList() {
        return dkList;
    }
}
