/*
 * The staff member named by a scanned staff pass code: real name, mobile, department name, role
 * name and a face image value. Each is a string with a getter and a setter.
 */
package com.meltevel.intellectualproperty.bean.passcode;

/**
 * The property staff member a scanned staff pass code names.
 */
public class PassCodePropertyInfo {
    private String realName;
    private String mobile;
    private String depName;
    private String roleName;
    /**
     * Held only as a string, so loading or decoding the photo is left to whoever reads it.
     */
    private String faceImg;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }
}
