/*
 * One row of the owner list, tagged by type. The public constructors and createDivider each set
 * the type, so only the field that matches the type is filled.
 */
package com.meltevel.intellectualproperty.bean.passcode;

/**
 * One row of the owner info list: a numbered header, an owner's info, or a divider between owners.
 */
public class PassCodeOwnerViewItem {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_INFO = 2;
    public static final int TYPE_DIVIDER = 3;

    private int type;
    private String header;
    private PassCodeOwnerInfo info;

    /**
     * Private, so the type always matches its payload. Header rows have a header, info rows have
     * an info, and dividers have neither, so the unused fields stay null.
     */
    private PassCodeOwnerViewItem(int type) {
        this.type = type;
    }

    public PassCodeOwnerViewItem(String header) {
        this(TYPE_HEADER);
        this.header = header;
    }

    public PassCodeOwnerViewItem(PassCodeOwnerInfo info) {
        this(TYPE_INFO);
        this.info = info;
    }

    public static PassCodeOwnerViewItem createDivider() {
        return new PassCodeOwnerViewItem(TYPE_DIVIDER);
    }

    public int getType() {
        return type;
    }

    public String getHeader() {
        return header;
    }

    public PassCodeOwnerInfo getInfo() {
        return info;
    }
}
