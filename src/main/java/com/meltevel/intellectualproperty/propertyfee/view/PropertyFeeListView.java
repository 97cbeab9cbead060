/*
 * Adds to BaseView callbacks for a property fee list: the fee list, a result as message and aPay
 * strings, and an empty state.
 */
package com.meltevel.intellectualproperty.propertyfee.view;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.propertyfee.PropertyFee;

import java.util.List;

public interface PropertyFeeListView extends BaseView {
    void showFees(List<PropertyFee> feeList);

    void showFeeResult(String msg, String aPay);

    void showFeeEmpty();
}
