/*
 * Parcelable carrier of a photo's two paths, pixel size and byte size, written and read field by
 * field.
 */
package com.meltevel.community.common.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拍照结果：文件路径、宽高（像素）、大小（字节）
 */
public class CameraResult implements Parcelable {

    /**
     * CameraActivity sets this and path to the same value.
     */
    private final String realPath;
    private final String path;
    private final int width;
    private final int height;
    private final long size;

    public CameraResult(String realPath, String path, int width, int height, long size) {
        this.realPath = realPath;
        this.path = path;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    /**
     * Reads in the exact order writeToParcel writes: two strings, two ints, then a long. Changing
     * one side alone misreads every later field.
     */
    protected CameraResult(Parcel in) {
        realPath = in.readString();
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
    }

    /**
     * Required by Parcelable; the system uses it to rebuild a result passed in an Intent extra.
     */
    public static final Creator<CameraResult> CREATOR = new Creator<CameraResult>() {
        @Override
        public CameraResult createFromParcel(Parcel in) {
            return new CameraResult(in);
        }

        @Override
        public CameraResult[] newArray(int size) {
            return new CameraResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realPath);
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents.
        return 0;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }
}
