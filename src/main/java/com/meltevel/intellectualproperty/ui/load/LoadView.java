/*
 * Callbacks a screen implements to show loading, success hints, errors, empty and retry states,
 * and toasts.
 */
package com.meltevel.intellectualproperty.ui.load;

public interface LoadView {

    void showLoading();

    void showLoadSuccess(String hint);

    void showLoadError(String errMsg);

    void showEmptyMessage(String message);

    void showRetryHint(String hint);

    void showError(String msg);

    void showToast(String msg);
}
