/*
 * Adds to BasePresenter2 one callback delivering three payment figures as longs, isForce and
 * isOnline flags, and an int advance value.
 */
package com.meltevel.intellectualproperty.propertyfee.view;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface PropertyFeePaymentView extends BasePresenter2 {
    void showPayment(long totalAmount, long ebill, long debtBalance, boolean isForce, int advance, boolean isOnline);

}
