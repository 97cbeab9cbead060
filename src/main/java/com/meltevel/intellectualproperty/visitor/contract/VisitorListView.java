/*
 * View callbacks for a visitor list screen. Backlog items and visitor records arrive separately,
 * each with its own error message, alongside empty, refreshed and loading-state notifications.
 */
package com.meltevel.intellectualproperty.visitor.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.backlog.BacklogValue;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecord;

import java.util.List;

public interface VisitorListView extends BaseView {
    void showBacklogs(List<BacklogValue> list);

    void showRecords(List<VisitorRecord> list);

    void showRecordsError(String message);

    void showListError(String message);

    void showListEmpty();

    void onListRefreshed();

    void showListLoading();

    void hideListLoading();
}
