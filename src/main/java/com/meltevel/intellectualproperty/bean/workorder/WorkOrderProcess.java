/*
 * Holds one node of a work order's progress as display data. That covers the node name, its state
 * and time as text, the handler names, a note, photos, a signature picture and nested sub-nodes.
 * It exposes getters only.
 */
package com.meltevel.intellectualproperty.bean.workorder;

import com.meltevel.intellectualproperty.bean.job.SubNodeBean;

import java.util.List;

/**
 * One node of a work order's progress. isDeal is true while the node waits for waitDealName.
 */
public class WorkOrderProcess {
    private boolean isDeal;
    private String state;
    private String waitDealName;
    private String dealName;
    private String nodeName;
    private String note;
    /**
     * Kept as ready-made text; nothing here parses or formats it.
     */
    private String time;
    private List<String> picList;
    private String signPic;
    /**
     * No list is created here, so this stays null unless filled.
     */
    private List<SubNodeBean> subNodeList;

    public boolean isDeal() {
        return isDeal;
    }

    public String getState() {
        return state;
    }

    public String getWaitDealName() {
        return waitDealName;
    }

    public String getDealName() {
        return dealName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getNote() {
        return note;
    }

    public String getTime() {
        return time;
    }

    public List<String> getPicList() {
        return picList;
    }

    public String getSignPic() {
        return signPic;
    }

    public List<SubNodeBean> getSubNodeList() {
        return subNodeList;
    }
}
