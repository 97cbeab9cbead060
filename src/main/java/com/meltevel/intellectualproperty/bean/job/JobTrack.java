/*
 * Mutable row of a work-order progress track: its content, node name, tips, time, photo URLs, a
 * signature picture and two type codes. nodeType places the row among nodes and their sub-steps.
 * stateType describes the row when it is a sub-step.
 */
package com.meltevel.intellectualproperty.bean.job;

import java.util.List;

/**
 * One row of the work-order track. nodeType: 0 a node, 1 a node with sub-steps, 2 a sub-step,
 * 3 the last sub-step; stateType is the sub-step's type.
 */
public class JobTrack {
    private String content;
    private String nodeName;
    private String tips;
    /**
     * Kept as text and never parsed here.
     */
    private String time;
    private List<String> picList;
    private String signPic;
    /**
     * Values run from 0 to 3. A node with sub-steps (1) is expected to be followed by rows of type
     * 2, then one row of type 3 that closes the group. A plain node (0) has no sub-step rows after
     * it.
     */
    private int nodeType;
    private int stateType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getSignPic() {
        return signPic;
    }

    public void setSignPic(String signPic) {
        this.signPic = signPic;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public int getStateType() {
        return stateType;
    }

    public void setStateType(int stateType) {
        this.stateType = stateType;
    }
}
