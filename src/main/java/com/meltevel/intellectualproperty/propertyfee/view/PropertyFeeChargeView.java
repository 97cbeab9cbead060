/*
 * Adds one callback to BasePresenter2: a charge time as a long and whether charging is allowed.
 */
package com.meltevel.intellectualproperty.propertyfee.view;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface PropertyFeeChargeView extends BasePresenter2 {
    void showChargeState(long chargeTime, boolean canCharge);

}
