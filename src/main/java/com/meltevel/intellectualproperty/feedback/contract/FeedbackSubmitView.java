/*
 * View contract reporting a feedback submission's response text on success, or an error code and
 * message.
 */
package com.meltevel.intellectualproperty.feedback.contract;

import com.meltevel.intellectualproperty.base.BaseView;

public interface FeedbackSubmitView extends BaseView {
	void showSubmitSuccess(String msg);

	void showSubmitError(String code, String msg);
}
