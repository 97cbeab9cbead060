/*
 * Plain holder for one choice in a level-by-level picker; id and type are ints, so unset values
 * read as 0, which is not the 2 that marks a further level.
 */
package com.meltevel.intellectualproperty.bean;

/**
 * 层级选择的一项（楼栋、单元、房间或通道）；type 为 2 时还有下一级
 */
public class Item {
    private int id;
    private String title;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
