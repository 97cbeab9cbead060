/*
 * Fetches one page of the signed-in user's feedback records over HTTP and hands the list, or the
 * failure, to the view. onDestroy nulls the view, so each asynchronous callback re-checks it
 * before use. The subscription is also bound to the view's lifecycle owner.
 */
package com.meltevel.intellectualproperty.feedback.presenter;

import com.rxjava.rxlife.f_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.feedback.FeedbackRecord;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.feedback.contract.FeedbackListPresenter;
import com.meltevel.intellectualproperty.feedback.contract.FeedbackListView;

import rxhttp.k;
import rxhttp.o;
import rxhttp.wrapper.exception.ParseException;

public class FeedbackListPresenterImpl implements FeedbackListPresenter {
	private FeedbackListView view;

	public FeedbackListPresenterImpl(FeedbackListView view) {
		this.view = view;
	}

	@Override
	public void onDestroy() {
		view = null;
	}

	@Override
	public void loadFeedbackList(boolean showProgress, int currPage) {
		UserBean bean = App.getInstance().getCurrentUser();
		// Without a current user there is no pmuid to query, so no request is made and the view
		// gets no callback.
		if (view == null || bean == null) return;
		o request = k.p("getFeedBackListByPmuid");
		request.c("pmuid", bean.getPmuid());
		request.c("page", currPage);
		request.i(FeedbackRecord.class)
			.doOnSubscribe(disposable -> {
				// The toast here and the hideProgress in doFinally both run only when showProgress
				// is true.
				if (view != null && showProgress) view.showToast(view.getContext2().getString(R.string.geting));
			})
			.doFinally(() -> {
				if (view != null && showProgress) view.hideProgress();
			}).to(f_2.c(view.getLifecycleOwner()))
			.a(list -> {
				if (view != null) view.showFeedbackList(list);
			}, e -> {
				if (view == null) return;
				// A ParseException carries a code from the response; any other error is reported
				// with an empty code.
				if (e instanceof ParseException) {
					ParseException pe = (ParseException) e;
					view.showLoadError(pe.a(), pe.getMessage());
				} else {
					view.showLoadError("", e.getMessage());
				}
			});
	}
}
