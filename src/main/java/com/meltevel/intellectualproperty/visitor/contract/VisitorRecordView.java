/*
 * View callbacks for a visitor record: the loaded record, failure, completion and empty states,
 * and the result of sending an SMS.
 */
package com.meltevel.intellectualproperty.visitor.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecord;

public interface VisitorRecordView extends BaseView {
    void showVisitorRecord(VisitorRecord record);

    void showLoadFailed(String message);

    void onRecordsLoaded();

    void showEmpty();

    void showSmsSent(String message);

    void showSmsError(String message);
}
