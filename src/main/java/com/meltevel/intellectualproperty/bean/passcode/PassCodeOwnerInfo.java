/*
 * One person tied to the room named by a scanned owner pass code: name, mobile, house name and
 * identity. All four are strings with plain setters.
 */
package com.meltevel.intellectualproperty.bean.passcode;

/**
 * One owner (or member) of the room a scanned owner pass code names.
 */
public class PassCodeOwnerInfo {
    private String name;
    private String mobile;
    private String houseName;
    /**
     * Kept as text exactly as received; nothing in this class maps it to a role.
     */
    private String identity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
