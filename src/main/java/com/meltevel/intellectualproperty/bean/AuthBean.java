/*
 * Serializable so these can ride in an Intent or Bundle; fnums is a single string, so "3,5,7" must
 * be split on commas to get three floors.
 */
package com.meltevel.intellectualproperty.bean;

import java.io.Serializable;

/**
 * 通道授权：开门通道 id，梯控通道另带可用楼层
 */
public class AuthBean implements Serializable {
    //开门通道id
    private String dchId;
    //可用楼层，逗号分隔
    private String fnums;

    public String getDchId() {
        return dchId;
    }

    public void setDchId(String dchId) {
        this.dchId = dchId;
    }

    public String getFnums() {
        return fnums;
    }

    public void setFnums(String fnums) {
        this.fnums = fnums;
    }
}
