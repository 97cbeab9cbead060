/*
 * Maps each open result to the integer uploaded as openStatus: Success is 1 and Other is 3.
 */
package com.meltevel.door.bean;

/**
 * 开门结果状态，val 为上传开门记录时的 openStatus
 */
public enum OpenDoorStatus {
    Success(1),
    Other(3);

    private int val;

    OpenDoorStatus(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
