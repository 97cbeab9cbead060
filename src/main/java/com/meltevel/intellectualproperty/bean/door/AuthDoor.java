/*
 * Parcelable door that can be opened remotely, holding its serial, door name, opening channel name
 * and a common-use flag. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. That matching order is what lets the object pass between Android
 * components intact.
 */
package com.meltevel.intellectualproperty.bean.door;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可远程开启的门禁
 */
public class AuthDoor implements Parcelable {
    private String sn;
    //门禁名称
    private String dname;
    //开门通道
    private String dcName;
    //是否为常用门禁
    private boolean commonUse;

    /**
     * Leaves every string null and commonUse false.
     */
    public AuthDoor() {
    }

    public AuthDoor(String sn, String dname, String dcName, boolean commonUse) {
        this.sn = sn;
        this.dname = dname;
        this.dcName = dcName;
        this.commonUse = commonUse;
    }

    /**
     * Reads must follow the write order exactly. A new field has to be added at the same position
     * here and in writeToParcel, or every later field is read from the wrong slot.
     */
    protected AuthDoor(Parcel in) {
        sn = in.readString();
        dname = in.readString();
        dcName = in.readString();
        // The flag travels as one byte. Any nonzero byte reads as true, and writeToParcel only
        // ever writes 1 or 0.
        commonUse = in.readByte() != 0;
    }

    /**
     * Android's Parcelable unmarshalling requires this field to be public, static and named
     * CREATOR.
     */
    public static final Creator<AuthDoor> CREATOR = new Creator<AuthDoor>() {
        @Override
        public AuthDoor createFromParcel(Parcel in) {
            return new AuthDoor(in);
        }

        @Override
        public AuthDoor[] newArray(int size) {
            return new AuthDoor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sn);
        dest.writeString(dname);
        dest.writeString(dcName);
        dest.writeByte((byte) (commonUse ? 1 : 0));
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getDcName() {
        return dcName;
    }

    public void setDcName(String dcName) {
        this.dcName = dcName;
    }

    public boolean isCommonUse() {
        return commonUse;
    }

    public void setCommonUse(boolean commonUse) {
        this.commonUse = commonUse;
    }
}
