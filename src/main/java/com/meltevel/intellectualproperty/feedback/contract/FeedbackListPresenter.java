/*
 * Presenter contract for loading one page of feedback records, with a flag for whether progress is
 * shown.
 */
package com.meltevel.intellectualproperty.feedback.contract;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface FeedbackListPresenter extends BasePresenter2 {
	void loadFeedbackList(boolean showProgress, int currPage);
}
