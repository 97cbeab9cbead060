package com.meltevel.intellectualproperty.em.patrolmg;

import java.util.ArrayList;
import java.util.List;

/**
 * Patrol kinds: patrol points or facilities. The kind's number is read as value, val, index and
 * key (one number under the names the screens use).
 */
public enum PatrolMgTypeEm {
    Patrol(1, "巡更"),
    Facility(2, "设施");

    public final int value;
    public final int val;
    public final int index;
    public final int key;
    public final String title;

    PatrolMgTypeEm(int value, String title) {
        this.value = value;
        this.val = value;
        this.index = value;
        this.key = value;
        this.title = title;
    }

    /**
     * Titles in values() order, so a picked position indexes values().
     */
    public static List<String> getTitleList() {
        List<String> titles = new ArrayList<>();
        for (PatrolMgTypeEm type : values()) titles.add(type.title);
        return titles;
    }

    /**
     * Titles in the order of the point-list type picker: Facility, then Patrol.
     */
    public static List<String> getNameList() {
        List<String> names = new ArrayList<>();
        names.add(Facility.title);
        names.add(Patrol.title);
        return names;
    }
}
