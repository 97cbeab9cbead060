/*
 * Parcelable bundle of two door lists, the common-use doors and all remotely openable doors,
 * passed to the common-door settings screen. Both lists are written and read as typed lists of
 * AuthDoor, in the same fixed order.
 */
package com.meltevel.intellectualproperty.bean.door;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 常用门禁与全部门禁，传给常用门禁设置页
 */
public class AuthDoorData implements Parcelable {
    private List<AuthDoor> commonUseAuthDoorList;
    private List<AuthDoor> allAuthDoorList;

    public AuthDoorData() {
    }

    protected AuthDoorData(Parcel in) {
        // Each door is rebuilt through AuthDoor's parcel constructor via AuthDoor.CREATOR. The
        // first list read must be the first list written, or the two lists come back swapped.
        commonUseAuthDoorList = in.createTypedArrayList(AuthDoor.CREATOR);
        allAuthDoorList = in.createTypedArrayList(AuthDoor.CREATOR);
    }

    public static final Creator<AuthDoorData> CREATOR = new Creator<AuthDoorData>() {
        @Override
        public AuthDoorData createFromParcel(Parcel in) {
            return new AuthDoorData(in);
        }

        @Override
        public AuthDoorData[] newArray(int size) {
            return new AuthDoorData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList accepts a null list, and createTypedArrayList then returns null for that
        // list, so either getter can give null after unparcelling.
        dest.writeTypedList(commonUseAuthDoorList);
        dest.writeTypedList(allAuthDoorList);
    }

    public List<AuthDoor> getCommonUseAuthDoorList() {
        return commonUseAuthDoorList;
    }

    public void setCommonUseAuthDoorList(List<AuthDoor> commonUseAuthDoorList) {
        this.commonUseAuthDoorList = commonUseAuthDoorList;
    }

    public List<AuthDoor> getAllAuthDoorList() {
        return allAuthDoorList;
    }

    public void setAllAuthDoorList(List<AuthDoor> allAuthDoorList) {
        this.allAuthDoorList = allAuthDoorList;
    }
}
