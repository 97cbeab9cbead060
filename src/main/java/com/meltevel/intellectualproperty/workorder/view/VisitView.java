/*
 * View callbacks for visits: one reports a result message together with an error text, and the
 * other shows the loaded visit records.
 */
package com.meltevel.intellectualproperty.workorder.view;

import com.meltevel.intellectualproperty.bean.job.JobVisitRecord;
import com.meltevel.intellectualproperty.base.BaseView;

import java.util.List;

public interface VisitView extends BaseView {

    void showVisitResult(String msg, String errorMsg);

    void showVisitRecords(List<JobVisitRecord> jobEvents);
}
