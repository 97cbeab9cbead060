/*
 * Holds the current user's face photo address and its check state. An unset picState reads 0,
 * which matches none of the listed states.
 */
package com.meltevel.intellectualproperty.bean.user;

import java.io.Serializable;

/**
 * 当前用户的人脸照片
 */
public class UserFace implements Serializable {
    //人脸照片地址
    private String faceImg;
    //人脸状态, -1:不合格, 1:合格, -2:已过期
    private int picState;

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public int getPicState() {
        return picState;
    }

    public void setPicState(int picState) {
        this.picState = picState;
    }
}
