/*
 * Declares the two property-fee home entries, each a string resource for its title plus a route.
 * Both entries open the same list route, so a caller has to tell the unpaid list from the paid one
 * by the entry itself.
 */
package com.meltevel.intellectualproperty.em.propertyfee;

import com.meltevel.intellectualproperty.R;

/**
 * Entries of the property-fee home: the unpaid and the paid list.
 */
public enum PropertyFeeMenuEm {
    NotPayCostList(R.string.fee_not_paid, "/PropertyFee/List"),
    AlreadyPayCostList(R.string.fee_paid, "/PropertyFee/List");

    private final int name;
    private final String path;

    PropertyFeeMenuEm(int name, String path) {
        this.name = name;
        this.path = path;
    }

    public int getName() {
        return name;
    }

    public int getIcon() {
        return R.drawable.ic_menu_item;
    }

    public String getPath() {
        return path;
    }
}
