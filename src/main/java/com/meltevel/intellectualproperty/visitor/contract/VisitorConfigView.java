/*
 * View callbacks for visitor configuration screens: delivering the configuration, confirming a
 * deletion, returning a created record with its id and picture, and showing tip messages.
 */
package com.meltevel.intellectualproperty.visitor.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.visitor.VisitorConfig;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecordResult;

public interface VisitorConfigView extends BaseView {
    void showVisitorConfig(VisitorConfig config);

    void showDeleteSuccess(String message);

    void showRecordResult(String visitId,
                          String reservationPic,
                          VisitorRecordResult visitMess);

    void showTipMessage(String message);

}
