/*
 * Adds to BaseView two callbacks for a property fee charge detail screen: the list of charge
 * details, and a charge result given as a message plus an aPay string.
 */
package com.meltevel.intellectualproperty.propertyfee.view;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.propertyfee.PropertyFeeChargeDetail;

import java.util.List;

public interface PropertyFeeChargeDetailView extends BaseView {
    void showChargeDetails(List<PropertyFeeChargeDetail> details);

    void showChargeResult(String msg, String aPay);

}
