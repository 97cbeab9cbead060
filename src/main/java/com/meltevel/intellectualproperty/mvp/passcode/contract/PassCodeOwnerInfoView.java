/*
 * Callbacks for the screen that shows a scanned room's owners: the owner list, loading, content
 * and error page states, a loading dialog, messages, and the Context and LifecycleOwner a
 * presenter can use.
 */
package com.meltevel.intellectualproperty.mvp.passcode.contract;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.meltevel.intellectualproperty.bean.passcode.PassCodeOwnerInfo;

import java.util.List;

public interface PassCodeOwnerInfoView {

    void showOwnerInfo(List<PassCodeOwnerInfo> ownerList);

    void showLoadingState();

    void showContentState();

    void showErrorState(String msg);

    void showLoading(String msg);

    void hideLoading();

    void showMessage(String msg);

    Context getViewContext();

    LifecycleOwner getLifecycleOwner();
}
