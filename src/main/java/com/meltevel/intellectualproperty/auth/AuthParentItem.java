package com.meltevel.intellectualproperty.auth;

import java.util.List;

/**
 * A granted parent permission mark with its granted children.
 */
public class AuthParentItem {

    private String name;
    private List<AuthChildItem> item;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AuthChildItem> getItem() {
        return item;
    }

    public void setItem(List<AuthChildItem> item) {
        this.item = item;
    }

    /**
     * The item named name in the list, or null.
     */
    public static AuthParentItem getOfName(List<AuthParentItem> items, String name) {
        if (items == null) return null;
        for (AuthParentItem item : items) {
            if (name.equals(item.getName())) return item;
        }
        return null;
    }
}
