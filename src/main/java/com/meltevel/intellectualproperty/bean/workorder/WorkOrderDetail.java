package com.meltevel.intellectualproperty.bean.workorder;

import java.util.List;

/**
 * A work order as its detail screen shows it: head, body, progress and the actions offered.
 */
public class WorkOrderDetail {
    private WorkOrderBaseInfo base;
    private WorkOrderDetailInfo detail;
    private List<WorkOrderProcess> process;
    private List<WorkOrderDetailButton> btn;

    public WorkOrderBaseInfo getBase() {
        return base;
    }

    public WorkOrderDetailInfo getDetail() {
        return detail;
    }

    public List<WorkOrderProcess> getProcess() {
        return process;
    }

    public List<WorkOrderDetailButton> getBtn() {
        return btn;
    }
}
