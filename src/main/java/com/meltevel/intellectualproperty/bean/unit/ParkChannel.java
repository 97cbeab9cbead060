/*
 * Holds a parking channel's text id and its name, and turns a list of channels into their names
 * for display.
 */
package com.meltevel.intellectualproperty.bean.unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 停车场通道
 */
public class ParkChannel implements Serializable {
    private String chId;
    private String cname;

    public String getChId() {
        return chId;
    }

    public void setChId(String chId) {
        this.chId = chId;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    /**
     * 通道名称，与列表同序
     */
    public static List<String> toNameList(List<ParkChannel> channels) {
        // A null list gives an empty list. A channel with no name adds a null entry, so the result
        // has exactly one entry per channel.
        List<String> names = new ArrayList<>();
        if (channels == null) return names;
        for (ParkChannel channel : channels) {
            names.add(channel.getCname());
        }
        return names;
    }
}
