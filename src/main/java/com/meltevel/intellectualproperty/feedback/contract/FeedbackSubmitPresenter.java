/*
 * Presenter contract that submits feedback text together with attached image files.
 */
package com.meltevel.intellectualproperty.feedback.contract;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

import java.io.File;
import java.util.List;

public interface FeedbackSubmitPresenter extends BasePresenter2 {
	void submitFeedback(String content, List<File> files);
}
