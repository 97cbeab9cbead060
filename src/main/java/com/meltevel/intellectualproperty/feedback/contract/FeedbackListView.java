/*
 * View contract that receives a loaded page of feedback records, or a failure as an error code and
 * message.
 */
package com.meltevel.intellectualproperty.feedback.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.feedback.FeedbackRecord;

import java.util.List;

public interface FeedbackListView extends BaseView {
	void showFeedbackList(List<FeedbackRecord> list);

	/**
	 * code is empty when the failure is not a ParseException, as FeedbackListPresenterImpl passes
	 * it.
	 */
	void showLoadError(String code, String msg);
}
