/*
 * Callbacks for showing a pass code, a loading state or an error.
 */
package com.meltevel.intellectualproperty.visitor.contract;

public interface VisitorCodeView {
    void showQrCode(String code);

    void showLoading();

    void showError(String message);
}
