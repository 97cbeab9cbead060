/*
 * Presenter that reads the pay URL from the PropertyFee given at construction and passes it to a
 * PropertyFeeBaseView as a message.
 */
package com.meltevel.intellectualproperty.propertyfee.presenter;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;
import com.meltevel.intellectualproperty.bean.propertyfee.PropertyFee;
import com.meltevel.intellectualproperty.propertyfee.view.PropertyFeeBaseView;

public class PropertyFeePayPresenter implements BasePresenter2 {

    private PropertyFeeBaseView view;
    private PropertyFee propertyFee;

    public PropertyFeePayPresenter(PropertyFeeBaseView view, PropertyFee propertyFee) {
        this.view = view;
        this.propertyFee = propertyFee;
    }

    /**
     * showLoading is called before getPayUrl, and the view is checked again afterwards. Any
     * exception from getPayUrl, including a NullPointerException when propertyFee is null, sends
     * its message to showError.
     */
    public void pay() {
        if (null == view) return;
        view.showLoading();
        try {
            String payUrl = propertyFee.getPayUrl();
            if (view == null) return;
            view.showMessage(payUrl);
        } catch (Exception e) {
            if (null == view) return;
            view.showError(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
