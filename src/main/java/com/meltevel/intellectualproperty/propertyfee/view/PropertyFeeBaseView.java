/*
 * Minimal view contract with loading, message and error callbacks, implemented by
 * PropertyFeeQrDialog.
 */
package com.meltevel.intellectualproperty.propertyfee.view;

public interface PropertyFeeBaseView {
    void showLoading();

    void showMessage(String msg);

    void showError(String msg);
}
