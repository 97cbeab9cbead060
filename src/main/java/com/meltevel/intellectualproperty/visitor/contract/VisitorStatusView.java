/*
 * View callbacks that push a new status for an id, or an error message with a numeric code.
 */
package com.meltevel.intellectualproperty.visitor.contract;

import com.meltevel.intellectualproperty.base.mvp.MvpView;

public interface VisitorStatusView extends MvpView {
    void updateStatus(String id, int status);

    void showStatusError(String message, int code);

}
