/*
 * Result of signing at a patrol point: a record id and an int sign type that matches a
 * PatrolSignTypeEm value. Serializable, so it can travel in an Intent.
 */
package com.meltevel.intellectualproperty.bean.patrol2;

import java.io.Serializable;

/**
 * 巡更点签到结果，signType 与 PatrolSignTypeEm 的 value 对应。
 */
public class PatrolSignResult implements Serializable {

    private int id;
    /**
     * An int, so it reads 0 when the data carries no sign type.
     */
    private int signType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }
}
