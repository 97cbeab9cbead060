/*
 * Describes a door-open channel and, for lift-control channels, its floor lists as comma-separated
 * text. It only stores values, with no parsing or validation.
 */
package com.meltevel.intellectualproperty.bean.unit;

import java.io.Serializable;

/**
 * 开门通道；梯控通道（isLc 为 1）带可选楼层
 */
public class DoorChannel implements Serializable {
    private int id;
    //通道名称
    private String dcName;
    //是否梯控通道，1-是
    private int isLc;
    //梯控可选楼层，逗号分隔
    private String floors;
    //已选楼层，逗号分隔
    private String fnums;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDcName() {
        return dcName;
    }

    public void setDcName(String dcName) {
        this.dcName = dcName;
    }

    /**
     * Returns the raw int; there is no boolean helper here, so callers must test for 1 themselves.
     */
    public int getIsLc() {
        return isLc;
    }

    public void setIsLc(int isLc) {
        this.isLc = isLc;
    }

    /**
     * Floors come back as one string such as "1,2,3"; splitting it is left to the caller.
     */
    public String getFloors() {
        return floors;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }

    public String getFnums() {
        return fnums;
    }

    public void setFnums(String fnums) {
        this.fnums = fnums;
    }
}
