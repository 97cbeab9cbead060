/*
 * Callbacks for the screen that shows a scanned staff member: the details, loading, content and
 * error page states, a loading dialog, and messages.
 */
package com.meltevel.intellectualproperty.mvp.passcode.contract;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.meltevel.intellectualproperty.bean.passcode.PassCodePropertyInfo;

public interface PassCodePropertyInfoView {

    /**
     * Receives null when the server knows no such staff member.
     */
    void showPropertyInfo(PassCodePropertyInfo data);

    void showLoadingState();

    void showContentState();

    void showErrorState(String msg);

    void showLoading(String msg);

    void hideLoading();

    void showMessage(String msg);

    /**
     * PassCodePropertyInfoPresenterImpl passes this Context to SignedHttpClient when it sends its
     * request.
     */
    Context getViewContext();

    LifecycleOwner getLifecycleOwner();
}
