/*
 * View callbacks that report a registration's status and message, or its progress, each tagged
 * with a word string.
 */
package com.meltevel.intellectualproperty.visitor.contract;

import com.meltevel.intellectualproperty.base.mvp.MvpView;

public interface VisitorRegisterStatusView extends MvpView {
    void showRegisterStatus(String word, int status, String message);

    void showRegisterProgress(String word, int progress);
}
