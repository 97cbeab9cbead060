package com.meltevel.intellectualproperty.em.workorder;

/**
 * Work-order operations. The key is the enum name, as the server names a detail's buttons; the
 * code is the operation "type" sent with it (-1: not sent this way); the desc names the
 * operation and the label is the result page's heading.
 */
public enum WorkOrderCommitType {
    Write(1, "填写处理情况"),
    Charge(-1, "收费"),
    Receive(2, "接单"),
    Transfer(3, "转单"),
    Dispatch(4, "派单"),
    Complete(-1, "办结"),
    ApplyHang(5, "申请挂起"),
    CheckHang(6, "审核挂起"),
    CancelHang(7, "撤销挂起"),
    Check(8, "回访"),
    Redispatch(9, "重派"),
    Back(10, "申请回退"),
    Evaluate(11, "评价"),
    Supervise(12, "督办"),
    Cancel(13, "撤销"),
    Close(14, "关闭"),
    Finish(15, "办结"),
    WriteVisitRecord(16, "填写回访记录");

    private final int code;
    private final String desc;

    WorkOrderCommitType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getKey() {
        return name();
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getLabel() {
        return desc + "成功";
    }

    /**
     * The operation with this key, or null for an unknown one.
     */
    public static WorkOrderCommitType fromKey(String key) {
        for (WorkOrderCommitType type : values()) {
            if (type.name().equals(key)) return type;
        }
        return null;
    }
}
